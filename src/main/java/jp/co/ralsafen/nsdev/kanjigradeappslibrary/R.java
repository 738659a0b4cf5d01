package jp.co.ralsafen.nsdev.kanjigradeappslibrary;

public final class R {
    public static final class array {
        public static final int nsdev_apps = 2130903049;
        private array() { }
    }

    public static final class color {
        public static final int KGAL_List_free = 2131099653;
        public static final int KGAL_List_name = 2131099654;
        public static final int KGAL_black = 2131099655;
        public static final int KGAL_colorAccent = 2131099656;
        public static final int KGAL_colorListBG = 2131099657;
        public static final int KGAL_colorPrimary = 2131099658;
        public static final int KGAL_colorPrimaryDark = 2131099659;
        public static final int KGAL_colorTitle = 2131099660;
        public static final int KGAL_white = 2131099661;
        private color() { }
    }

    public static final class drawable {
        public static final int gyousyoconverter = 2131231306;
        public static final int gyousyoconverter2 = 2131231307;
        public static final int hiraganakatakanatestfree = 2131231308;
        public static final int hiraganavoicetestfree = 2131231309;
        public static final int kanji4fontslist = 2131231314;
        public static final int kanjipuzzlefree = 2131231315;
        public static final int kanjiquizn1afree = 2131231316;
        public static final int kanjiquizn1bfree = 2131231317;
        public static final int kanjiquizn1cfree = 2131231318;
        public static final int kanjiquizn1dfree = 2131231319;
        public static final int kanjiquizn1efree = 2131231320;
        public static final int kanjiquizn1ffree = 2131231321;
        public static final int kanjiquizn1gfree = 2131231322;
        public static final int kanjiquizn1hfree = 2131231323;
        public static final int kanjiquizn1ifree = 2131231324;
        public static final int kanjiquizn1jfree = 2131231325;
        public static final int kanjiquizn1kfree = 2131231326;
        public static final int kanjiquizn1lfree = 2131231327;
        public static final int kanjiquizn2afree = 2131231328;
        public static final int kanjiquizn2bfree = 2131231329;
        public static final int kanjiquizn2cfree = 2131231330;
        public static final int kanjiquizn2dfree = 2131231331;
        public static final int kanjiquizn3afree = 2131231332;
        public static final int kanjiquizn3bfree = 2131231333;
        public static final int kanjiquizn3cfree = 2131231334;
        public static final int kanjiquizn3dfree = 2131231335;
        public static final int kanjiquizn3efree = 2131231336;
        public static final int kanjiquizn4afree = 2131231337;
        public static final int kanjiquizn4bfree = 2131231338;
        public static final int kanjiquizn5free = 2131231339;
        public static final int kanjisousyoquizfree = 2131231340;
        public static final int kanjisousyoquizfree2 = 2131231341;
        public static final int kanjistrokeshl1free = 2131231342;
        public static final int kanjistrokeshl2free = 2131231343;
        public static final int kanjistrokeshl3free = 2131231344;
        public static final int kanjistrokeshl4free = 2131231345;
        public static final int kanjistrokeshl5free = 2131231346;
        public static final int kanjistrokeshl6free = 2131231347;
        public static final int kanjistrokeshl7free = 2131231348;
        public static final int kanjistrokeshl8free = 2131231349;
        public static final int kanjistrokeshl9free = 2131231350;
        public static final int kanjistrokesquizn1afree = 2131231351;
        public static final int kanjistrokesquizn1bfree = 2131231352;
        public static final int kanjistrokesquizn1cfree = 2131231353;
        public static final int kanjistrokesquizn2free = 2131231354;
        public static final int kanjistrokesquizn3free = 2131231355;
        public static final int kanjistrokesquizn4free = 2131231356;
        public static final int kanjistrokesquizn5free = 2131231357;
        public static final int kanjistrokestest1free = 2131231358;
        public static final int kanjistrokestest2free = 2131231359;
        public static final int kanjistrokestest3free = 2131231360;
        public static final int kanjistrokestest4free = 2131231361;
        public static final int kanjistrokestest5free = 2131231362;
        public static final int kanjistrokestest6free = 2131231363;
        public static final int kanjistrokestest7free = 2131231364;
        public static final int kanjistrokestest8free = 2131231365;
        public static final int kanjistrokestest9free = 2131231366;
        public static final int kanjitest01free = 2131231367;
        public static final int kanjitest02afree = 2131231368;
        public static final int kanjitest02bfree = 2131231369;
        public static final int kanjitest03afree = 2131231370;
        public static final int kanjitest03bfree = 2131231371;
        public static final int kanjitest04afree = 2131231372;
        public static final int kanjitest04bfree = 2131231373;
        public static final int kanjitest05afree = 2131231374;
        public static final int kanjitest05bfree = 2131231375;
        public static final int kanjitest06afree = 2131231376;
        public static final int kanjitest06bfree = 2131231377;
        public static final int katakanavoicetestfree = 2131231378;
        public static final int learnsousyo = 2131231379;
        public static final int learnsousyo2 = 2131231380;
        public static final int mouhitsuconverter = 2131231381;
        public static final int mouhitsuconverter2 = 2131231382;
        public static final int next = 2131231403;
        public static final int nijijyukugobottomfree = 2131231404;
        public static final int nijijyukugofree = 2131231405;
        public static final int nijijyukugotopfree = 2131231406;
        public static final int nsdev_apps_line_bg = 2131231419;
        public static final int nsdev_apps_line_bg_title = 2131231420;
        public static final int reisyoconverter = 2131231421;
        public static final int reisyoconverter2 = 2131231422;
        public static final int sanjijyukugofree = 2131231423;
        public static final int sousyoconverter = 2131231427;
        public static final int sousyoconverter2 = 2131231428;
        public static final int sousyokanjipuzzlefree = 2131231429;
        public static final int sousyonijijyukugobottomfree = 2131231430;
        public static final int sousyonijijyukugofree = 2131231431;
        public static final int sousyonijijyukugotopfree = 2131231432;
        public static final int sousyosanjijyukugofree = 2131231433;
        public static final int sousyoyojijyukugotestfree = 2131231434;
        public static final int syotaiconverter = 2131231435;
        public static final int syotaiconverter2 = 2131231436;
        public static final int yojijyukugotestfree = 2131231439;
        private drawable() { }
    }

    public static final class id {
        public static final int ImageView01 = 2131296278;
        public static final int btn_menu = 2131296327;
        public static final int iv_nsdev_apps_icon = 2131296467;
        public static final int listview_nsdev_apps = 2131296476;
        public static final int ll_nsdev_apps = 2131296479;
        public static final int mainLayout = 2131296486;
        public static final int tv_nsdev_apps_free = 2131296663;
        public static final int tv_nsdev_apps_name = 2131296664;
        public static final int tv_nsdev_apps_series = 2131296665;
        public static final int tv_nsdev_apps_title = 2131296666;
        private id() { }
    }

    public static final class layout {
        public static final int nsdev_apps = 2131492959;
        public static final int nsdev_apps_line = 2131492960;
        private layout() { }
    }

    public static final class string {
        public static final int layout_nsdev_apps_title = 2131689713;
        private string() { }
    }

    private R() { }
}
