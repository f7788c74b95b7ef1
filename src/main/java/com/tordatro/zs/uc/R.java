package com.tordatro.zs.uc;

/**
 * Wrapper class for the resources.
 */
public final class R {

    /**
     * Wrapper class for resource identifiers.
     */
    public static final class id {
        public static final int help_btn = 2131165184;

        public static final int login_button = 2131165185;

        public static final int charge_button = 2131165186;

        public static final int pay_button = 2131165187;

        public static final int logout_button = 2131165188;

        public static final int exit_button = 2131165189;

        public static final int user_info_text = 2131165190;
    }

    /**
     * Wrapper class for resource strings.
     */
    public static final class string {
        public static final int app_name = 2131034112;

        public static final int login_button_txt = 2131034113;

        public static final int logout_button_txt = 2131034114;

        public static final int charge_button_txt = 2131034115;

        public static final int pay_button_txt = 2131034116;

        public static final int exit_button_txt = 2131034117;

        public static final int hello_world = 2131034118;

        public static final int menu_settings = 2131034119;

        public static final int title_activity_main = 2131034120;

        public static final int help_tips = 2131034121;
    }

    /**
     * Wrapper class for resource dimensions.
     */
    public static final class dimen {

        public static final int padding_small = 2130968576;

        public static final int padding_medium = 2130968577;

        public static final int padding_large = 2130968578;
    }

    /**
     * Wrapper class for resource styles.
     */
    public static final class style {

        public static final int AppTheme = 2131099648;
    }

    /**
     * Wrapper class for resource drawables.
     */
    public static final class drawable {
        public static final int ic_action_search = 2130837504;

        public static final int ic_launcher = 2130837505;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;

        public static final int splashscreen = 2130903041;
    }

    /**
     * Wrapper class for resource attributes.
     */
    public static final class attr {

    }
}
