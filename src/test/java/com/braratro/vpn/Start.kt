/*
 * Launches the app's launcher activity under Robolectric on a fixed 360×780 dp xxhdpi screen,
 * saves its window as a PNG and prints its visible texts. It then opens the menu, taps the login
 * item and does the same for the activity that tap starts. launch turns a recorded Intent into a
 * set-up activity and drains the main looper; show sizes, draws and saves the window, then texts
 * walks its view tree.
 */
package com.braratro.vpn

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import site.netstack.nexton.R
import java.io.File

/**
 * Starts the app as its host does and saves what it shows; not part of `mvn test`.
 * Run: `mvn -B test -Dtest=Start`. Writes target/start/main.png and target/start/login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class Start {
    @Test fun start() {
        println("[start] API stand-in at ${Host.api.configUrl()}")
        val app = RuntimeEnvironment.getApplication()
        println("[start] application ${app.javaClass.name}, package ${app.packageName}")
        // getLaunchIntentForPackage gives null when no launcher activity is declared, so the !!
        // ends the run right here.
        val main = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show(main, "main")
        main.findViewById<View>(R.id.menuButton)!!.performClick()
        val logIn = main.findViewById<View>(R.id.menuLogin)!!
        Host.waitFor("the menu") { logIn.isShown }
        logIn.performClick()
        // The click only records the intent in the shadow; nextStartedActivity takes it off that
        // queue, and launch builds the activity itself.
        show(launch(shadowOf(main).nextStartedActivity), "login")
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        println("[start] launching ${type.name}")
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun show(activity: Activity, name: String) {
        val decor = activity.window.decorView
        val size = activity.resources.displayMetrics
        // A decor that has not been laid out has a zero size, which createBitmap rejects; at
        // 360×780 dp and xxhdpi (×3) it is forced to exactly 1080×2340 px.
        if (decor.width != size.widthPixels || decor.height != size.heightPixels) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, size.widthPixels, size.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").absoluteFile.apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] ${activity.javaClass.simpleName}: $file (${bitmap.width}x${bitmap.height})")
        texts(decor)
    }

    private fun texts(view: View) {
        // A view that is not shown hides its whole subtree, so returning here also skips every
        // child.
        if (!view.isShown) return
        if (view is TextView) (view.text.ifEmpty { view.hint ?: "" }).let { if (it.isNotBlank()) println("[start]   $it") }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
