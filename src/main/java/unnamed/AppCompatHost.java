/*
 * Lifecycle state lives in one field that only dispatch changes. onCreate, onStart and onResume
 * dispatch after super; onPause, onStop and onDestroy dispatch before it. Observers added late are
 * replayed up to the current state. registerForResult numbers each launcher by position, and
 * onActivityResult and onRequestPermissionsResult hand the outcome to registry.deliver under that
 * request code, while Back goes first to backDispatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

/**
 * Base of both screens: an Activity with a lifecycle that observers can follow, result launchers
 * for permission requests and a back dispatcher.
 */
public abstract class AppCompatHost extends Activity implements LifecycleOwner {
    public final BackDispatcher backDispatcher = new BackDispatcher();
    public final ResultRegistry registry = new ResultRegistry();

    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver eventObserver = (LifecycleEventObserver) observer;
            observers.add(eventObserver);
            // A new observer is brought up to the current state, one event at a time.
            Lifecycle.State reached = Lifecycle.State.INITIALIZED;
            // Stops at the current state, at DESTROYED, or when the observer removes itself; with
            // state RESUMED a new observer receives ON_CREATE, ON_START and ON_RESUME in turn.
            while (reached != Lifecycle.State.DESTROYED && reached.compareTo(state) < 0 && observers.contains(eventObserver)) {
                Lifecycle.Event event = Lifecycle.Event.upFrom(reached);
                reached = event.getTargetState();
                eventObserver.onStateChanged(AppCompatHost.this, event);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final void dispatch(Lifecycle.Event event) {
        // The state changes before observers run, so they read the new state.
        state = event.getTargetState();
        // Iterating a copy lets an observer add or remove observers during its call without a
        // ConcurrentModificationException.
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(this, event);
        }
    }

    public final ResultLauncher registerForResult(Observer callback, ActivityContract contract) {
        // The request code is the position plus one: the first launcher gets 1, the second 2.
        ResultLauncher launcher = new ResultLauncher(this, contract, callback, registry.launchers.size() + 1);
        registry.launchers.add(launcher);
        return launcher;
    }

    public final LifecycleTrace getTrace() {
        return new LifecycleTrace(getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        dispatch(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        dispatch(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dispatch(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default Back handling runs only when no enabled callback takes it.
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, is delivered as false.
        registry.deliver(requestCode, resultCode == RESULT_OK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array counts as refused.
        registry.deliver(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
