package com.example.molluskmapscan;

public final class R {

    private R() {}

    public static final class drawable {
        public static int final_logo_caps = 2131165350;
        public static int mussel_logo     = 2131165442;
        public static int oyster_logo     = 2131165457;

        public static int clam_logo = 2131165323;

        public static int camera  = 2131165322;
        public static int gallery = 2131165351;

        public static int dot_active   = 2131165348;
        public static int dot_inactive = 2131165349;

        public static int ic_google = 2131165370;

        public static int history = 2131165354;

        public static int bg_circle_accept        = 2131165305;
        public static int bg_circle_control       = 2131165306;
        public static int bg_circle_control_active = 2131165307;
        public static int bg_circle_reject        = 2131165308;
        public static int bg_header_rounded       = 2131165309;
        public static int bg_onboarding_circle    = 2131165310;
        public static int bg_photo_gradient       = 2131165311;
        public static int bg_pill_blue            = 2131165312;
        public static int bg_shutter              = 2131165313;
        public static int ic_arrow_back           = 2131165355;
        public static int ic_arrow_forward        = 2131165357;
        public static int ic_camera               = 2131165364;
        public static int ic_check                = 2131165365;
        public static int ic_close                = 2131165368;
        public static int ic_flash                = 2131165369;
        public static int ic_launcher_background  = 2131165372;
        public static int ic_launcher_foreground  = 2131165373;
        public static int ic_switch_camera        = 2131165382;

        private drawable() {}
    }

    public static final class layout {
        public static int activity_camera       = 2131427356;
        public static int activity_history      = 2131427357;
        public static int activity_login        = 2131427358;
        public static int activity_main         = 2131427359;
        public static int activity_onboarding   = 2131427360;
        public static int activity_preview      = 2131427361;
        public static int activity_profile      = 2131427362;
        public static int activity_register     = 2131427363;
        public static int activity_species_info = 2131427364;
        public static int activity_user_agreement = 2131427365;
        public static int item_onboarding       = 2131427384;
        public static int item_scan_history     = 2131427385;

        private layout() {}
    }

    public static final class id {
        public static int agreementRow    = 2131230794;
        public static int banner          = 2131230812;
        public static int bottomButtons   = 2131230821;
        public static int bottomScrim     = 2131230822;
        public static int bottom_panel    = 2131230823;
        public static int btnAccept       = 2131230828;
        public static int btnBack         = 2131230829;
        public static int btnBackToLogin  = 2131230830;
        public static int btnCamera       = 2131230831;
        public static int btnCapture      = 2131230832;
        public static int btnFlash        = 2131230833;
        public static int btnGallery      = 2131230834;
        public static int btnGetStarted   = 2131230835;
        public static int btnGoogle       = 2131230836;
        public static int btnHistory      = 2131230837;
        public static int btnLocation     = 2131230838;
        public static int btnLogin        = 2131230839;
        public static int btnLogout       = 2131230840;
        public static int btnMapping      = 2131230841;
        public static int btnNext         = 2131230842;
        public static int btnRegisterSubmit = 2131230843;
        public static int btnReject       = 2131230844;
        public static int btnSkip         = 2131230845;
        public static int btnSpeciesInfo  = 2131230846;
        public static int btnSwitchCamera = 2131230847;
        public static int cardAvatar      = 2131230852;
        public static int cardDesc        = 2131230853;
        public static int cardInfo        = 2131230854;
        public static int cardLogo        = 2131230855;
        public static int cardLogoContainer = 2131230856;
        public static int cardPwHint      = 2131230857;
        public static int cbAgreement     = 2131230859;
        public static int confirmBar      = 2131230880;
        public static int descText        = 2131230904;
        public static int divLeft         = 2131230918;
        public static int divRight        = 2131230919;
        public static int dot1            = 2131230920;
        public static int dot2            = 2131230921;
        public static int dot3            = 2131230922;
        public static int dot4            = 2131230923;
        public static int emptyState      = 2131230942;
        public static int emptySub        = 2131230943;
        public static int emptyText       = 2131230944;
        public static int etConfirmPasswordLayout = 2131230950;
        public static int etEmail         = 2131230951;
        public static int etEmailLayout   = 2131230952;
        public static int etFullNameLayout = 2131230953;
        public static int etPassword      = 2131230954;
        public static int etPasswordLayout = 2131230955;
        public static int etRegisterConfirmPassword = 2131230956;
        public static int etRegisterEmail = 2131230957;
        public static int etRegisterFullName = 2131230958;
        public static int etRegisterPassword = 2131230959;
        public static int frameGuide      = 2131230981;
        public static int heroContainer   = 2131230994;
        public static int historyProgress = 2131230997;
        public static int imgCapturePreview = 2131231010;
        public static int imgOnboarding   = 2131231011;
        public static int imgProgress     = 2131231012;
        public static int ivLogo          = 2131231022;
        public static int ivProfile       = 2131231023;
        public static int ivScanImage     = 2131231024;
        public static int ivSpecies       = 2131231025;
        public static int ivUserProfile   = 2131231026;
        public static int layoutBottom    = 2131231031;
        public static int layoutConfirmation = 2131231032;
        public static int layoutDots      = 2131231033;
        public static int lblFlash        = 2131231034;
        public static int lblFlip         = 2131231035;
        public static int loadingOverlay  = 2131231045;
        public static int localNameText   = 2131231046;
        public static int logoImage       = 2131231047;
        public static int menuLogout      = 2131231074;
        public static int menuProfile     = 2131231075;
        public static int previewImage    = 2131231165;
        public static int previewView     = 2131231166;
        public static int rootMain        = 2131231178;
        public static int rvHistory       = 2131231181;
        public static int scientificText  = 2131231186;
        public static int signUpRow       = 2131231212;
        public static int titleText       = 2131231278;
        public static int toolbar         = 2131231281;
        public static int topScrim        = 2131231284;
        public static int tvAgreementBody = 2131231297;
        public static int tvCameraStatus  = 2131231298;
        public static int tvCameraTitle   = 2131231299;
        public static int tvConfirmPrompt = 2131231300;
        public static int tvCreatedAt     = 2131231301;
        public static int tvDescription   = 2131231302;
        public static int tvEmail         = 2131231303;
        public static int tvEmailTop      = 2131231304;
        public static int tvForgot        = 2131231305;
        public static int tvFrameHint     = 2131231306;
        public static int tvGoogleLabel   = 2131231307;
        public static int tvHaveAccount   = 2131231308;
        public static int tvInfoName      = 2131231309;
        public static int tvInfoRole      = 2131231310;
        public static int tvLabel         = 2131231311;
        public static int tvLastLogin     = 2131231312;
        public static int tvLoadingMsg    = 2131231313;
        public static int tvLocalName     = 2131231314;
        public static int tvLogin         = 2131231315;
        public static int tvName          = 2131231316;
        public static int tvOr            = 2131231317;
        public static int tvRole          = 2131231318;
        public static int tvScanConfidence = 2131231319;
        public static int tvScanDate      = 2131231320;
        public static int tvScanLocal     = 2131231321;
        public static int tvScanScientific = 2131231322;
        public static int tvSciName       = 2131231323;
        public static int tvSignUp        = 2131231324;
        public static int tvSubtitle      = 2131231325;
        public static int tvTitle         = 2131231326;
        public static int tvUserAgreement = 2131231327;
        public static int tvUserId        = 2131231328;
        public static int txtDescription  = 2131231329;
        public static int txtTitle        = 2131231330;
        public static int userRow         = 2131231336;
        public static int viewPager       = 2131231339;

        private id() {}
    }

    public static final class color {
        public static int Blue_500 = 2131034112;
        public static int black    = 2131034146;
        public static int ic_camera_background = 2131034220;
        public static int ic_launcher_background = 2131034221;
        public static int white    = 2131034900;

        private color() {}
    }

    public static final class menu {
        public static int menu_profile = 2131558400;

        private menu() {}
    }

    public static final class xml {
        public static int filepaths       = 2131951618;
        public static int backup_rules    = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {}
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {}
    }

    public static final class style {
        public static int Theme_MolluskMapScan      = 2131821173;
        public static int Base_Theme_MolluskMapScan = 2131820664;

        private style() {}
    }

    public static final class mipmap {
        public static int ic_launcher       = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }
}
