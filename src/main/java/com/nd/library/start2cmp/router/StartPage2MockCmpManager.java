/*
 * Routes page starts through a service-loaded IStartPage2MockCmpRouter and keeps the intents
 * involved in StartPage2MockCmpStack. startToPage files each intent under a fresh time-based key
 * and hands the keys to the router; getPage and goPage later take such a key as message, fetch the
 * stored intent, and either wrap it in a PageWrapper or start it directly. The router and the
 * DisplayInterface are each found lazily on first use, keeping the first provider or a built-in
 * fallback.
 */
package com.nd.library.start2cmp.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

public enum StartPage2MockCmpManager {
  INSTANCE;

  /**
   * Both fields are filled on first use and then reused; the first loaded provider wins.
   */
  IStartPage2MockCmpRouter iPageRouter;
  DisplayInterface displayInterface = null;

  private void initDisplayInterface() {
    if (displayInterface == null) {
      List<DisplayInterface> list = getFromServiceLoader(DisplayInterface.class);
      if (list != null && list.size() > 0) {
        displayInterface = list.get(0);
      } else {
        // Without a provider every HD query answers false, whatever the argument.
        displayInterface = new DisplayInterface() {
          @Override
          public boolean isHDMode(boolean hdMode) {
            return false;
          }
        };
      }
    }
  }

  public boolean isHDMode(boolean isTouch) {
    initDisplayInterface();
    return displayInterface.isHDMode(isTouch);
  }

  /**
   * Returns null when no intent is stored under message. The stored intent must carry an explicit
   * component, whose class name becomes the PageWrapper's page, and it gets showBackBtn as a
   * String extra under the same key as FriendImConfigConst.INTENT_DISPLAY_HOME_AS_UP_ENABLE.
   */
  public PageWrapper getPage(String message, String showBackBtn) {
    StackObject stackObject = StartPage2MockCmpStack.INSTANCE.offer(message);
    if (stackObject == null) {
      return null;
    }
    LogPrinter.printLog("MockCmpRouter getPage offer " + message + ",stackObject =" + stackObject.toString());
    Intent intent = stackObject.getIntent();
    String cmpName = intent.getComponent().getClassName();
    intent.putExtra("displayHomeAsUpEnabled", showBackBtn);
    PageWrapper pageWrapper = new PageWrapper(cmpName);
    pageWrapper.setIntent(intent);
    return pageWrapper;
  }

  public void startToPage(Context activity, String cmpName, Intent finalIntent, Map<String, String> map) {
    IStartPage2MockCmpRouter pageRouter = checkAndGetPageRouter();
    // The key joins two clock readings as text: elapsedRealtime 5000 and nanoTime 123456789 give
    // "5000123456789". The intent is stored before the router runs, so a getPage or goPage
    // triggered by the start can find it.
    String key = String.valueOf(SystemClock.elapsedRealtime()) + System.nanoTime();
    StackObject stackObject = StackObject.Builder.aStackObject()
            .withContext(activity)
            .withIntent(finalIntent)
            .build();
    StartPage2MockCmpStack.INSTANCE.put(key, stackObject);

    pageRouter.startActivity(activity, cmpName, key, finalIntent, map);
  }

  public void startToPage(Context activity, String cmpName, Intent finalIntent,
                          String cmpName2, Intent finalIntent2, Map<String, String> map) {
    IStartPage2MockCmpRouter pageRouter = checkAndGetPageRouter();
    String key = String.valueOf(SystemClock.elapsedRealtime()) + System.nanoTime();
    // A null intent is not stored, but its key is still passed to the router.
    if (finalIntent != null) {
      StackObject stackObject = StackObject.Builder.aStackObject()
              .withContext(activity)
              .withIntent(finalIntent)
              .build();
      StartPage2MockCmpStack.INSTANCE.put(key, stackObject);
    }

    // key2 comes from fresh clock readings, giving the second intent its own entry.
    String key2 = String.valueOf(SystemClock.elapsedRealtime()) + System.nanoTime();
    if (finalIntent2 != null) {
      StackObject stackObject = StackObject.Builder.aStackObject()
              .withContext(activity)
              .withIntent(finalIntent2)
              .build();
      StartPage2MockCmpStack.INSTANCE.put(key2, stackObject);
    }

    pageRouter.startActivity(activity, cmpName, key, finalIntent, cmpName2, key2, finalIntent2, map);
  }

  public void startPage(Context applicationContext, String cmpGroupName, String cmpName) {
    IStartPage2MockCmpRouter pageRouter = checkAndGetPageRouter();
    pageRouter.startPage(applicationContext, cmpGroupName, cmpName);
  }

  public void startPage(Context applicationContext, String message) {
    IStartPage2MockCmpRouter pageRouter = checkAndGetPageRouter();
    pageRouter.startPage(applicationContext, message);
  }

  /**
   * Unlike getPage, a missing entry is silently ignored, and a found intent is started directly
   * from context.
   */
  public void goPage(Context context, String message, String showBackBtn) {

    StackObject stackObject = StartPage2MockCmpStack.INSTANCE.offer(message);
    LogPrinter.printLog("MockCmpRouter goPage offer " + message);
    if (stackObject != null) {
      Intent intent = stackObject.getIntent();
      intent.putExtra("displayHomeAsUpEnabled", showBackBtn);

      if (!(context instanceof Activity)) {
        // a non-activity context needs a new task to start an activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }

  private IStartPage2MockCmpRouter checkAndGetPageRouter() {
    if (iPageRouter == null) {
      List<IStartPage2MockCmpRouter> list = getFromServiceLoader(IStartPage2MockCmpRouter.class);
      if (list == null || list.size() == 0) {
        // Fallback used when no router is found: it ignores the keys and the map and starts the
        // intent directly from the given context.
        iPageRouter = new IStartPage2MockCmpRouter() {
          @Override
          public void startActivity(Context context, String cmpName, final String key,
                                    final Intent finalIntent, Map<String, String> map) {
            if (!(context instanceof Activity)) {
              // a non-activity context needs a new task to start an activity
              finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(finalIntent);
          }

          @Override
          public void startActivity(Context context, String cmpName, String key, Intent finalIntent,
                                    String cmpName2, String key2, Intent finalIntent2, Map<String, String> map) {

            // This fallback starts finalIntent2 alone.
            if (!(context instanceof Activity)) {
              // a non-activity context needs a new task to start an activity
              finalIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(finalIntent2);
          }

          @Override
          public void startPage(Context applicationContext, String cmpGroupName, final String cmpName) {
            AppFactory.instance().goPage(applicationContext, cmpGroupName);
          }

          @Override
          public void startPage(Context applicationContext, final String message) {
            AppFactory.instance().goPage(applicationContext, message);
          }
        };
      } else {
        iPageRouter = list.get(0);
      }
    }
    return iPageRouter;
  }

  /**
   * Collects non-null implementations from AnnotationServiceLoader and, only when that yields
   * none, from the standard java.util.ServiceLoader using the interface's own class loader. The
   * result is never null; it is empty when neither loader finds a provider.
   */
  private static <T> List<T> getFromServiceLoader(Class<T> t) {
    List<T> list = new ArrayList<>();
    Iterator<T> iterator = AnnotationServiceLoader.load(t).iterator();
    if (iterator != null) {
      while (iterator.hasNext()) {
        T object = iterator.next();
        if (object != null) {
          list.add(object);
        }
      }
    }
    if (list.isEmpty()) {
      Iterator<T> spiIterator = ServiceLoader.load(t, t.getClassLoader()).iterator();
      if (spiIterator != null) {
        while (spiIterator.hasNext()) {
          T object = spiIterator.next();
          if (object != null) {
            list.add(object);
          }
        }
      }
    }
    return list;
  }
}
