package ui.callbacks;

import com.jalvator.idcardswallet.Activities.HomeActivity;

import d.e.b.a.a.c_2;

        /**
         * Passes the home activity's callbacks on to it.
         */
        public class HomeActivityTask extends c_2 {
            public final HomeActivity activity;
            public HomeActivityTask(HomeActivity activity) {
                super();
                this.activity = activity;
            }
            @Override
            public void y() {

            }
            /**
             * Only c() moves on to the next screen; y() leaves the current screen unchanged.
             */
            @Override
            public void c() {
                HomeActivity activity = this.activity;
                int noColor = HomeActivity.NO_COLOR;
                activity.openNextScreen();
            }
        }
