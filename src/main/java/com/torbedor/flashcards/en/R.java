package com.torbedor.flashcards.en;

public final class R {
    public static final class xml {
        public static final int donottranslate_bak=0x7f050000;
        public static final int preferences=0x7f050001;
    }
    public static final class string {
        public static final int LearnLanguage=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int strAbout=0x7f07000f;
        public static final int strAllCategories=0x7f070017;
        public static final int strAutoPlay=0x7f070009;
        public static final int strChooseNativeLanguage=0x7f07000a;
        public static final int strClearStats=0x7f070013;
        public static final int strClearStatsConfirm=0x7f070015;
        public static final int strClearStatsInfo=0x7f070014;
        public static final int strDontKnow=0x7f070005;
        public static final int strIKnow=0x7f070004;
        public static final int strLearnedAlready=0x7f070016;
        public static final int strNativeLanguage=0x7f070006;
        public static final int strNo=0x7f070003;
        public static final int strNoDeletedWords=0x7f070011;
        public static final int strNoStats=0x7f070010;
        public static final int strRestoreAllConfirm=0x7f07000d;
        public static final int strRestoreAllDeleted=0x7f070012;
        public static final int strRestoreConfirm=0x7f07000c;
        public static final int strRestoreDeletedWords=0x7f07000e;
        public static final int strSettings=0x7f070007;
        public static final int strSound=0x7f070008;
        public static final int strStatistics=0x7f07000b;
        public static final int strYes=0x7f070002;
    }
    public static final class menu {
        public static final int deleted_menu=0x7f090000;
        public static final int main_menu=0x7f090001;
        public static final int settings_menu=0x7f090002;
        public static final int stats_menu=0x7f090003;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int card_answer_picture=0x7f030001;
        public static final int card_answer_picture_item=0x7f030002;
        public static final int card_answer_pictureset=0x7f030003;
        public static final int card_answer_word=0x7f030004;
        public static final int card_answer_word_item=0x7f030005;
        public static final int card_answer_wordset=0x7f030006;
        public static final int card_flipper=0x7f030007;
        public static final int card_question_picture=0x7f030008;
        public static final int card_question_voice=0x7f030009;
        public static final int card_question_word=0x7f03000a;
        public static final int card_switcher=0x7f03000b;
        public static final int category_item=0x7f03000c;
        public static final int know_buttons=0x7f03000d;
        public static final int main=0x7f03000e;
        public static final int remove_button=0x7f03000f;
        public static final int stats=0x7f030010;
        public static final int stats_row=0x7f030011;
    }
    public static final class id {
        public static final int CardAnswerNo=0x7f0a0015;
        public static final int CardAnswerPicture1=0x7f0a0006;
        public static final int CardAnswerPicture2=0x7f0a0007;
        public static final int CardAnswerPicture3=0x7f0a0008;
        public static final int CardAnswerPicture4=0x7f0a0009;
        public static final int CardAnswerYes=0x7f0a0016;
        public static final int CardAnswersGrid=0x7f0a000e;
        public static final int CardFlipper=0x7f0a000f;
        public static final int CardImage=0x7f0a0002;
        public static final int CardItemImage=0x7f0a0005;
        public static final int CardItemText=0x7f0a000d;
        public static final int CardLearnPhrase=0x7f0a000a;
        public static final int CardNativePhrase=0x7f0a000b;
        public static final int CardProgress=0x7f0a0004;
        public static final int CardRemove=0x7f0a0018;
        public static final int CardSound=0x7f0a000c;
        public static final int CardSwitcher=0x7f0a0010;
        public static final int CategoriesGrid=0x7f0a0017;
        public static final int CategoryItemImage=0x7f0a0012;
        public static final int CategoryItemText=0x7f0a0014;
        public static final int CategoryItemsCount=0x7f0a0013;
        public static final int CategoryName=0x7f0a0003;
        public static final int CategoryProgress=0x7f0a0011;
        public static final int about=0x7f0a001c;
        public static final int build=0x7f0a0000;
        public static final int clear_stats=0x7f0a001d;
        public static final int ok=0x7f0a0001;
        public static final int restore_all_deleted=0x7f0a0019;
        public static final int settings=0x7f0a001a;
        public static final int statistics=0x7f0a001b;
    }
    public static final class drawable {
        public static final int btn_no_layer_list=0x7f020000;
        public static final int btn_sound=0x7f020001;
        public static final int btn_trash=0x7f020002;
        public static final int btn_word=0x7f020003;
        public static final int btn_yes_layer_list=0x7f020004;
        public static final int btnbig_no=0x7f020005;
        public static final int btnbig_yes=0x7f020006;
        public static final int frame1picture=0x7f020007;
        public static final int frame1word=0x7f020008;
        public static final int frame4pictures=0x7f020009;
        public static final int frame4words=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int itemframe=0x7f02000c;
        public static final int itemframebottom=0x7f02000d;
        public static final int itemhighlight=0x7f02000e;
        public static final int menu_about=0x7f02000f;
        public static final int menu_clear_stats=0x7f020010;
        public static final int menu_restore=0x7f020011;
        public static final int menu_settings=0x7f020012;
        public static final int menu_stats=0x7f020013;
        public static final int progress_horizontal=0x7f020014;
        public static final int rounded=0x7f020015;
        public static final int rounded_selector=0x7f020016;
        public static final int shape_sel=0x7f020017;
    }
    public static final class dimen {
        public static final int ClickArea=0x7f060000;
        public static final int RoundRadius=0x7f060001;
    }
    public static final class attr {
    }
    public static final class array {
        public static final int arrLanguages=0x7f080001;
        public static final int arrStatuses=0x7f080002;
        public static final int arrVisualLanguages=0x7f080000;
    }
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
}
