/*
 * Drives a DrawerArrowDrawable shown as the action bar's home-as-up icon so that it follows the
 * drawer. As a DrawerListener, slide events move the arrow's progress between 0 and 1, and open or
 * close events pin it to an end and swap the home button's content description.
 * updateNavigationIcon reads the start drawer's current state and applies the same progress and
 * description. It is the only place that sets the drawable on the action bar, so it must run
 * before the arrow can appear. The action bar always comes from navigator.host, not from the
 * activity field.
 */
package app.filebrowser;

import android.app.ActionBar;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.view.GravityCompat;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import test.photo.recovery.Activity_Main;
import ui.Navigator;

public final class ActionBarToggleHelper implements DrawerLayout.DrawerListener {
   public final Activity_Main activity;
   public final DrawerArrowDrawable arrowDrawable;
   public final DrawerLayout drawer;
   public final Navigator navigator;
   /**
    * Set after the first missing home-as-up warning, so updateNavigationIcon logs that warning at
    * most once per helper.
    */
   public boolean warned;

   public ActionBarToggleHelper(Activity_Main activity, Activity_Main host, DrawerLayout drawer) {
      this.activity = activity;
      this.warned = false;
      this.navigator = new Navigator(host);
      this.drawer = drawer;
      ActionBar actionBar = host.getActionBar();
      Object themedContext;
      if (actionBar != null) {
         themedContext = actionBar.getThemedContext();
      } else {
         themedContext = host;
      }

      // Uses the action bar's themed context when there is a bar, so the arrow is styled by the
      // bar's theme; without a bar the host activity styles it.
      this.arrowDrawable = new DrawerArrowDrawable((Context)themedContext);
      this.navigator.setup();
   }

   /**
    * Progress 1 turns the vertical mirror on and 0 turns it off, while values between keep the
    * last mirror setting. So an arrow that closes from fully open stays mirrored until it reaches
    * 0. The progress itself is only set and redrawn when it changes.
    */
   public final void setArrowProgress(float progress) {
      DrawerArrowDrawable drawable = this.arrowDrawable;
      if (progress == 1.0F) {
         {  // setVerticalMirror skips a value it already has
            drawable.setVerticalMirror(true);
            drawable.invalidateSelf();
         }
      } else if (progress == 0.0F) {
         drawable.setVerticalMirror(false);
         drawable.invalidateSelf();
      }

      if (drawable.getProgress() != progress) {
         drawable.setProgress(progress);
         drawable.invalidateSelf();
      }

   }

   public final void updateNavigationIcon() {
      DrawerLayout drawerLayout = this.drawer;
      // Only the start-side drawer is checked.
      View drawerView = drawerLayout;  // isDrawerOpen(START) is false when there is no such drawer
      boolean notOpen = false;
      boolean open;
      if (drawerView != null) {
         open = drawerLayout.isDrawerOpen(GravityCompat.START);
      } else {
         open = false;
      }

      if (open) {
         this.setArrowProgress(1.0F);
      } else {
         this.setArrowProgress(0.0F);
      }

      drawerView = drawerLayout;
      int description;
      if (drawerView != null) {
         open = notOpen;
         if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            open = true;
         }
      } else {
         open = false;
      }

      if (open) {
         description = 2131624352;
      } else {
         description = 2131624353;
      }

      boolean alreadyWarned = this.warned;
      Navigator navigator = this.navigator;
      boolean homeAsUpShown;
      if (!alreadyWarned) {
         // Checked only until the warning has been logged once; a bar whose display options lack
         // DISPLAY_HOME_AS_UP triggers the warning.
         ActionBar actionBar = ((Activity_Main)navigator.host).getActionBar();
         if (actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            homeAsUpShown = true;
         } else {
            homeAsUpShown = false;
         }

         if (!homeAsUpShown) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.warned = true;
         }
      }

      ActionBar actionBar = ((Activity_Main)navigator.host).getActionBar();
      if (actionBar != null) {
         actionBar.setHomeAsUpIndicator(this.arrowDrawable);
         actionBar.setHomeActionContentDescription(description);
      }

   }

   /**
    * Offsets are clamped to 0..1 before reaching setArrowProgress, e.g. -0.2 becomes 0 and 1.3
    * becomes 1.
    */
   @Override
   public void onDrawerSlide(View drawerView, float slideOffset) {
      this.setArrowProgress(Math.min(1.0F, Math.max(0.0F, slideOffset)));
   }

   @Override
   public void onDrawerOpened(View drawerView) {
      this.setArrowProgress(1.0F);
      this.setHomeDescription(2131624352);
   }

   @Override
   public void onDrawerClosed(View drawerView) {
      this.setArrowProgress(0.0F);
      this.setHomeDescription(2131624353);
   }

   @Override
   public void onDrawerStateChanged(int newState) {
   }

   private void setHomeDescription(int description) {
      ActionBar actionBar = ((Activity_Main)this.navigator.host).getActionBar();
      if (actionBar != null) {
         actionBar.setHomeActionContentDescription(description);
      }
   }
}
