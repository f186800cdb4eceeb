/*
 * Wraps Android platform constructors and single view calls in static methods, each taking its
 * target and arguments as parameters and returning the platform result unchanged. The class holds
 * no fields, so calls share no state and may come in any order; two methods have empty bodies and
 * do nothing.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.content.res.loader.ResourcesLoader;
import android.graphics.drawable.Drawable;
import android.view.inspector.InspectionCompanion;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.navigation.NavigationBarItemView;

import dalvik.system.DelegateLastClassLoader;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * No check is made on id, name or importance; any rejection of bad values comes from the
     * NotificationChannel constructor.
     */
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static ResourcesLoader createResourcesLoader(){
        return new ResourcesLoader();
    }
    /**
     * The view is dereferenced directly, so a null appBarLayout throws NullPointerException; the
     * same holds for every view parameter below.
     */
    public static Drawable getForeground(AppBarLayout appBarLayout){
        return appBarLayout.getForeground();
    }

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException(){
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * The returned loader searches dexPath before delegating to parent, reversing the usual
     * parent-first order.
     */
    public static DelegateLastClassLoader createDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {
    }

    public static void setKeyboardNavigationCluster(AppBarLayout appBarLayout, boolean isCluster){ appBarLayout.setKeyboardNavigationCluster(isCluster);
    }
    /**
     * Color is an ARGB int passed through unchanged; the spot shadow color is set separately
     * below.
     */
    public static void setOutlineAmbientShadowColor(BottomAppBar bottomAppBar, int color){ bottomAppBar.setOutlineAmbientShadowColor(color);
    }

    public static void setDefaultFocusHighlightEnabled(NavigationBarItemView navigationBarItemView, boolean enabled){ navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
    }

    public static void emptyStub() {
    }
    public static void setOutlineSpotShadowColor(BottomAppBar bottomAppBar, int color){ bottomAppBar.setOutlineSpotShadowColor(color);
    }
}
