/*
 * Makes one class serve many roles, chosen by the kind byte and the object held in wrapped. Each
 * secondary constructor fixes a kind, for example 3 for ContentInfo and 0 for an application
 * context. Each interface method casts wrapped to the type it needs, so a call that does not match
 * how the instance was built throws ClassCastException. The companion keeps one lazily created
 * shared instance and matches package signatures against candidate lists. accept sends binder
 * transactions by hand with Parcels and picks the layout by kind.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.widget.EditText
import kotlinx.coroutines.withTimeoutOrNull

import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.braratro.vpn.service.AppVpnService

class ServiceWrapper(
    @JvmField var wrapped: Any?,
    @JvmField val kind: Byte,
) : wt,
    jt,
    kc,
    t1,
    jy,
    l1
{
    // Keeps the application context rather than the given one, so the instance does not hold an
    // activity.
    constructor(context: Context): this(context.applicationContext, 0)
    constructor(): this(null, 7)
    constructor (service: AppVpnService): this(service.getSharedPreferences("sel", Context.MODE_PRIVATE), 10)
    constructor (text: EditText) : this(p4(text, 7.toByte()), 4)
    constructor (info: ContentInfo): this(info, 3)
    constructor (t: t60, s: s60): this(z5(t, s, td.b), 12)
    constructor (t: t90, c: zl): this(c, 15)

    companion object {
        // The shared instance. getInstance writes it under the class lock, but because it is a
        // public var, other code can also replace it.
        @JvmField
        var instance: ServiceWrapper? = null

        // Returns null when the package reports no signatures or more than one. A package with two
        // signatures is rejected even if one of them matches. Otherwise the single signature is
        // compared with each candidate in order, and the first equal one is returned.
        fun matchSignature(packageInfo: PackageInfo, vararg candidates: vd0): vd0? {
            val signatureArr = packageInfo.signatures
            if (signatureArr != null) {
                if (signatureArr.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }
                val signature = xd0(signatureArr[0].toByteArray())
                for (i in candidates.indices) {
                    if (candidates[i] == signature) {
                        return candidates[i]
                    }
                }
            }

            return null
        }

        // Uses double locking. The class lock makes sure only one instance is created, and the
        // inner zd0 lock sets zd0.c once. On later calls it only logs a warning.
        fun getInstance(context: Context): ServiceWrapper {
            u8.h(context)
            return synchronized(ServiceWrapper::class.java) {
                if (instance == null) {
                    synchronized(zd0::class.java) {
                        if (zd0.c == null) {
                            zd0.c = context.applicationContext
                        } else {
                            Log.w("GoogleCertificates", "GoogleCertificates has been initialized already")
                        }
                    }
                    instance = ServiceWrapper(context)
                }
                instance!!
            }

        }

        // Returns false when packageInfo or its signatures are null. With trusted set, the Play
        // Store or Play services counts only if it has a system flag. Otherwise it falls back to
        // the path that checks just yd0.a[0]. Example: trusted=true, package com.android.vending,
        // no system flags, so only the first candidate is tried.
        fun isGoogleSigned(packageInfo: PackageInfo?, trusted: Boolean): Boolean {
            var trustedPath = trusted
            if (trustedPath) {
                if (packageInfo != null) {
                    val packageName = packageInfo.packageName
                    // Play Store and Play services only count as fully trusted when installed as system apps
                    if ("com.android.vending" == packageName || "com.google.android.gms" == packageName) {
                        val applicationInfo = packageInfo.applicationInfo
                        // An updated system install also qualifies.
                        trustedPath = applicationInfo != null && (applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                    }
                }
            }

            return packageInfo?.signatures != null && (if (trustedPath) matchSignature(packageInfo, *yd0.a) else matchSignature(packageInfo, yd0.a[0])) != null
        }
    }

    // Runs the q20 step first and then forwards to f, if it exists, with the same arguments.
    override fun a(menu: gt, closeAll: Boolean) {
        if (menu is q20) {
            menu.z.k().c(false)
        }
        val f = (wrapped as i1).f
        f?.a(menu, closeAll)
    }

    override fun accept(target: Any?, result: Any?) {
        when (kind) {
            // Writes, in this order, the interface token, the callback binder, a 1 that marks a
            // present request, and then the request itself. Transaction code 1 follows.
            // readException rethrows any error the remote side reported, and both parcels are
            // recycled even if the call fails.
            7.toByte() -> {
                val request = this.wrapped as GetCredentialRequest
                val client = target as uo
                val taskSource = result as g30
                val callback = lp(taskSource)
                val service = client.q() as oo
                val data: Parcel = Parcel.obtain()
                data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                data.writeStrongBinder(callback)
                data.writeInt(1)
                request.writeToParcel(data, 0)
                val reply: Parcel = Parcel.obtain()
                try {
                    service.a.transact(1, data, reply, 0)
                    reply.readException()
                } finally {
                    data.recycle()
                    reply.recycle()
                }
            }
            14.toByte() -> {
                val client = target as o90
                val taskSource = result as g30
                val service = client.q() as j90
                val options = this.wrapped as m30?
                val data: Parcel = Parcel.obtain()
                data.writeInterfaceToken(service.c)
                // A 0 marks absent options; a 1 is followed by the options' own parcel data.
                if (options == null) {
                    data.writeInt(0)
                } else {
                    data.writeInt(1)
                    options.writeToParcel(data, 0)
                }
                try {
                    // A one-way call has no reply parcel. The task is completed right after
                    // sending, without waiting for the remote side.
                    service.b.transact(1, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
                taskSource.b(null)
            }
            else -> {
                val client = target as u90
                val taskSource = result as g30
                val callback = s90(taskSource, 2.toByte())
                val service = client.q() as ma0
                val request = this.wrapped as zl
                val data: Parcel = service.a()
                data.writeStrongBinder(callback)
                y90.c(data, request)
                service.b(data, 3)
            }
        }
    }

    // b, d, e and g read from wrapped as a ContentInfo, which is what the ContentInfo constructor
    // stores.
    override fun b(): ClipData {
        return (wrapped as ContentInfo).clip
    }

    // Takes the oldest pending request from manager.C. If the queue is empty, or no fragment
    // matches the request's id, it logs a warning and drops the result.
    override fun c(result: Any?) {
        val activityResult = result as s1
        val manager = wrapped as uj
        val request = manager.C.pollFirst() as rj?

        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }
        val fragment = manager.c.c(request.b)

        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment ${request.b}")
            return
        }

        fragment.t(request.c, activityResult.b, activityResult.c)
    }

    override fun d(): Int {
        return (wrapped as ContentInfo).flags
    }

    override fun e(): ContentInfo {
        return (wrapped as ContentInfo)
    }

    // Cancels only the messages tagged with this menu, such as the delayed runnable that j posts.
    override fun f(menu: gt, item: MenuItem) {
        val handler = (wrapped as v9).g
        handler.removeCallbacksAndMessages(menu)
    }

    override fun g(): Int {
        return (wrapped as ContentInfo).source
    }

    // Returns false for c.d itself, or when there is no f to forward to.
    override fun h(menu: gt): Boolean {
        val c = wrapped as i1
        if (menu !== c.d) {
            (menu as q20).A
            val f = c.f
            if (f != null) {
                return f.h(menu)
            }
        }
        return false
    }
    fun getViewModel(c: Class<*>): q60?{
        // Derives the default provider key from the class name. Anonymous and local classes get no
        // key, so y8.j is called and null is returned. For arrays with a non-primitive component,
        // such as String[], primitiveName is null and the key is kotlin.Array. The same happens
        // when u8.k gives nothing for a primitive component.
        val modelClass = dy.a(c)
        val provider = wrapped as z5
        val type = modelClass.b
        val key = when {
            type.isAnonymousClass -> null
            type.isLocalClass -> null
            type.isArray -> {
                val componentType = type.componentType
                val primitiveName = if (componentType.isPrimitive) u8.k(componentType.name) else null
                primitiveName?.let { it + "Array" } ?: "kotlin.Array"
            }

            else -> u8.k(type.name) ?: type.canonicalName
        }

        if (key != null)
            return provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$key")
        else{
            y8.j("Local and anonymous classes can not be ViewModels")
            return null
        }
    }

    override fun j(menu: gt, item: kt) {
        val c = wrapped as v9

        val handler: Handler = c.g
        // Clears every pending message, whatever its token, before it schedules a new one.
        handler.removeCallbacksAndMessages(null)
        val items: List<u9> = c.i

        // A linear search for the first item whose b is this exact menu object. If there is none,
        // index becomes -1 and the method returns.
        var index = 0
        val it = items.iterator()
        while (true) {
            if (!it.hasNext()) {
                index = -1
                break
            }
            if (menu === it.next().b) {
                break
            } else {
                index++
            }
        }
        if (index == -1) {
            return
        }

        // The item after the match, or null when the match is last. With 3 items and a match at
        // index 2, next is null.
        val next = if((index + 1) < items.size) items[index + 1] else null
        val uptimeMillis = SystemClock.uptimeMillis()
        // Tagged with menu so that f(menu) can cancel it before the 200 ms delay ends.
        handler.postAtTime(t9(this, next, item, menu), menu, uptimeMillis + 200L)

    }
    fun commitNow(){
        (wrapped as ij).t.M()
    }
    suspend fun measureLatency(server: Server): Long {
        // A timeout gives null, and so does a non-Long result; both become -1.
        val latency = (withTimeoutOrNull(12000L, VpnActionCoroutine(server, null, 3.toByte())) as Long?) ?: -1L
        // Any value of 0 or less is logged as failed. A returned 0 is logged that way too,
        // although it is passed back as 0.
        Log.i("ServerSelector", "config ${server.name} (${server.address}): ${if (latency > 0L) "$latency ms" else "failed"}")
        return latency
    }
    fun requireContext(): Any? {
        if (xv.p == null) {
            xv.p = km()
        }
        synchronized(xv.o){}
        throw IllegalStateException("Must call PhenotypeContext.setContext() first")
    }

    // Only kind 3 gets the ContentInfoCompat form; every other kind uses Object's default.
    override fun toString(): String =
        when(kind){
            3.toByte() ->
                "ContentInfoCompat{$wrapped}"

            else ->
                super.toString()
        }
}
