package twofactorauthentication.authentication.chronydanchyllc.AppStartActivity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * AppOpenManager_LifecycleAdapter is a GeneratedAdapter that
 * contains generated methods for the lifecycle event handlers
 * that are declared in AppOpenManager.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenManager manager;

  AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
    this.manager = manager;
  }

  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Only ON_START has a handler, so ON_ANY dispatches are ignored. The logger, when given, lets
    // onStart run once per dispatch.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        manager.onStart();
      }
      return;
    }
  }
}
