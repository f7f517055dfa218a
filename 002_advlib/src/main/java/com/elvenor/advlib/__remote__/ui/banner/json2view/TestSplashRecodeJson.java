/*
 * Holds a fixed sample of splash-style layout data as a single JSON string constant, with no code
 * of its own that reads or parses it. The outer object carries versioncode, version, isRecode and
 * a list of style entries. Each entry pairs a styleId, a numeric minSdkVersion and a type with a
 * styleJson value. That styleJson value is itself a complete JSON document stored as an escaped
 * string, so a reader has to decode it as a second, separate JSON text after parsing the outer
 * one.
 */
package com.elvenor.advlib.__remote__.ui.banner.json2view;

/**
 * Only a container for the builder constant; it has no methods or instance state, so nothing needs
 * to be created or called in order before the string is used.
 */
public class TestSplashRecodeJson {
    /**
     * The string is built from concatenated literals, so the escaping has two layers and must stay
     * consistent. For example, the Java text \\\"layout_width\\\" becomes \"layout_width\" in the
     * runtime string, which the outer JSON decodes to "layout_width" inside styleJson. Likewise
     * \\n becomes \n and then a newline. An inner quote written with fewer backslashes ends the
     * outer styleJson string early and breaks the whole document. Inside styleJson, keys such as
     * ImageView@+id/02 join a view class (a plain widget name or a fully qualified class) to a
     * numbered suffix, and nested objects sit among plain string attributes. styleIds 1600005 and
     * 1600002 each appear twice, the pairs differing in type and in their media element.
     */
    public static String builder = "{" +
            "\"versioncode\":\"\"," +
            "\"version\":1685686411106," +
            "\"isRecode\":false," +
            "\"list\":[" +
            "{" +
                "\"minSdkVersion\":0.0," +
                "\"styleId\":\"kaipingfloatgrcelement\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"90dp\\\",\\\"gradientColors\\\":\\\"#80000000-#00000000\\\",\\\"gradientOrientation\\\":\\\"TOP_BOTTOM\\\",\\\"showWithParams\\\":\\\"interaction_type=2\\\",\\\"gradientType\\\":\\\"LINEAR_GRADIENT\\\"\\n" +
                        "\\n    ,\\\"ImageView@+id/02\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/app_icon\\\",\\\"layout_width\\\":\\\"34dip\\\",\\\"layout_height\\\":\\\"34dip\\\",\\\"layout_marginLeft\\\":\\\"10dp\\\",\\\"layout_marginTop\\\":\\\"28dp\\\",\\\"data\\\":\\\"app_logo\\\",\\\"defaultUrl\\\":\\\"http://cdn.adcdn.example/nsdk/res/imgstatic/dialog_app_icon_default.png\\\",\\\"radius\\\":\\\"6dip\\\",\\\"showWithFeatureCode\\\":\\\"100119\\\"" +
                        "}\\n" +
                        "\\n    ,\\\"View@+id/03\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/view_line\\\",\\\"layout_width\\\":\\\"1dp\\\",\\\"layout_height\\\":\\\"34dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/app_icon\\\",\\\"visibility\\\":\\\"invisible\\\",\\\"layout_marginTop\\\":\\\"28dp\\\",\\\"background\\\":\\\"#E6FFFFFF\\\"" +
                        "}\\n" +
                        "\\n    ,\\\"LinearLayout@+id/04\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/layout_privacy\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignBottom\\\":\\\"@+id/view_line\\\",\\\"layout_marginLeft\\\":\\\"8dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/view_line\\\",\\\"orientation\\\":\\\"vertical\\\"" +
                            "\\n\\n        ,\\\"TextView@+id/05\\\":{\\n" +
                                "\\\"id\\\":\\\"@+id/tv_privacy\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"隐私协议\\\",\\\"textColor\\\":\\\"#E6FFFFFF\\\",\\\"textSize\\\":\\\"10dp\\\",\\\"clickType\\\":\\\"appPrivacy\\\"" +
                            "}\\n" +
                            "\\n        ,\\\"View@+id/06\\\":{\\n" +
                                "\\\"layout_width\\\":\\\"40dp\\\",\\\"layout_height\\\":\\\"0.5dp\\\",\\\"background\\\":\\\"#E6FFFFFF\\\"" +
                            "}\\n" +
                        "    }\\n" +
                        "\\n    ,\\\"LinearLayout@+id/07\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/layout_permission\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignTop\\\":\\\"@+id/view_line\\\",\\\"layout_marginLeft\\\":\\\"8dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/view_line\\\",\\\"orientation\\\":\\\"vertical\\\",\\\"clickType\\\":\\\"appPermission\\\"" +
                        "\\n\\n        ,\\\"TextView@+id/08\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/tv_permission\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"权限列表\\\",\\\"textColor\\\":\\\"#E6FFFFFF\\\",\\\"textSize\\\":\\\"10dp\\\"" +
                        "}\\n" +
                        "\\n        ,\\\"View@+id/09\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"40dp\\\",\\\"layout_height\\\":\\\"0.5dp\\\",\\\"background\\\":\\\"#E6FFFFFF\\\"" +
                        "}\\n" +
                    "    }\\n" +
                    "\\n\\n    ,\\\"TextView@+id/10\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/text_app_name\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignTop\\\":\\\"@+id/layout_permission\\\",\\\"layout_marginLeft\\\":\\\"12dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/layout_permission\\\",\\\"textColor\\\":\\\"#E6FFFFFF\\\",\\\"layout_marginTop\\\":\\\"1dp\\\",\\\"textSize\\\":\\\"10dp\\\",\\\"data\\\":\\\"app_name\\\",\\\"defaultData\\\":\\\"正版内容赞助侠\\\",\\\"priorityData\\\":\\\"source_mark -> %1s\\\"" +
                    "}\\n" +
                    "\\n    ,\\\"TextView@+id/11\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/text_app_v\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignTop\\\":\\\"@+id/app_icon\\\",\\\"layout_marginLeft\\\":\\\"4dp\\\",\\\"layout_marginTop\\\":\\\"1dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/text_app_name\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"gravity\\\":\\\"start\\\",\\\"singleLine\\\":\\\"true\\\",\\\"text\\\":\\\"V\\\",\\\"textColor\\\":\\\"#E6FFFFFF\\\",\\\"textSize\\\":\\\"10dp\\\"" +
                    "}\\n" +
                    "\\n    ,\\\"TextView@+id/12\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/text_app_version\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignTop\\\":\\\"@+id/app_icon\\\",\\\"layout_marginRight\\\":\\\"8dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/text_app_v\\\",\\\"layout_marginTop\\\":\\\"1dp\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"gravity\\\":\\\"start\\\",\\\"singleLine\\\":\\\"true\\\",\\\"textColor\\\":\\\"#E6FFFFFF\\\",\\\"showWithParams\\\":\\\"interaction_type=2\\\",\\\"textSize\\\":\\\"10dp\\\",\\\"data\\\":\\\"app_version\\\"" +
                    "}\\n" +
                    "\\n    ,\\\"TextView@+id/13\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/text_app_company\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignBottom\\\":\\\"@+id/layout_privacy\\\",\\\"layout_marginTop\\\":\\\"1dp\\\",\\\"layout_marginLeft\\\":\\\"12dp\\\",\\\"layout_toRightOf\\\":\\\"@+id/layout_privacy\\\",\\\"data\\\":\\\"developers\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"gravity\\\":\\\"start\\\",\\\"singleLine\\\":\\\"true\\\",\\\"textColor\\\":\\\"#E6FFFFFF\\\",\\\"textSize\\\":\\\"10dp\\\"" +
                    "}\\n" +
                "\\n}}\"," +
                "\"type\":\"\"" +
            "}," +
            "{" +
                "\"minSdkVersion\":2.662," +
                "\"styleId\":\"1600006\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\"" +
                    "\\n" +
                    "\\n    ,\\\"RelativeLayout@+id/02\\\":{\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"com.elvenor.advlib.__remote__.ui.banner.json2view.view.view.overrideview.ExImageView2@+id/03\\\":{\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"data\\\":\\\"url\\\",\\\"scaleType\\\":\\\"centerCrop\\\",\\\"autoPlay\\\":\\\"false\\\"},\\\"LinearLayout@+id/04\\\":{\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingRight\\\":\\\"4dp\\\",\\\"TextView@+id/06\\\":{\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"textSize\\\":\\\"11sp\\\",\\\"data\\\":\\\"source\\\",\\\"textColor\\\":\\\"#FFFFFF\\\"},\\\"TextView@+id/05\\\":{\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"textSize\\\":\\\"11sp\\\",\\\"id\\\":\\\"@+id/sign\\\",\\\"text\\\":\\\"广告 \\\",\\\"textColor\\\":\\\"#FFFFFF\\\"},\\\"paddingBottom\\\":\\\"2dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#0F000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"paddingTop\\\":\\\"2dp\\\",\\\"radius\\\":\\\"6dip\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"paddingLeft\\\":\\\"4dp\\\",\\\"layout_alignParentRight\\\":\\\"true\\\"}}" +
                    "\\n" +
                "\\n}}\"," +
                "\"type\":\"\"" +
            "}," +
            "{" +
                "\"minSdkVersion\":2.662," +
                "\"styleId\":\"1600005\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\"" +
                    "\\n" +
                    "\\n    ,\\\"com.elvenor.advlib.__remote__.ui.banner.json2view.view.view.overrideview.PlayerDeck2@+id/02\\\":{" +
                        "\\n\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"autoPlay\\\":\\\"true\\\"" +
                    "}" +
                "\\n" +
                "\\n    ,\\\"LinearLayout@+id/03\\\":{" +
                        "\\n\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignParentRight\\\":\\\"true\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#0F000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingLeft\\\":\\\"4dp\\\",\\\"paddingTop\\\":\\\"2dp\\\",\\\"paddingRight\\\":\\\"4dp\\\",\\\"paddingBottom\\\":\\\"2dp\\\",\\\"radius\\\":\\\"6dip\\\"" +
                        "\\n\\n        ,\\\"TextView@+id/04\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/sign\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"广告 \\\",\\\"textColor\\\":\\\"#FFFFFF\\\",\\\"textSize\\\":\\\"11sp\\\"" +
                        "}\\n" +
                        "\\n        ,\\\"TextView@+id/05\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"textColor\\\":\\\"#FFFFFF\\\",\\\"textSize\\\":\\\"11sp\\\",\\\"data\\\":\\\"source\\\"" +
                        "}" +
                        "\\n\\n    }" +
                    "\\n\\n}}\"," +
                "\"type\":\"4\"" +
            "}," +
            "{" +
                "\"minSdkVersion\":2.662," +
                "\"styleId\":\"1600005\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\"" +
                    "\\n" +
                    "\\n    ,\\\"com.elvenor.advlib.__remote__.ui.banner.json2view.view.view.overrideview.ExImageView2@+id/02\\\":{" +
                        "\\n\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"scaleType\\\":\\\"centerCrop\\\",\\\"autoPlay\\\":\\\"false\\\",\\\"data\\\":\\\"url\\\"" +
                    "}" +
                    "\\n\\n    ,\\\"LinearLayout@+id/03\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignParentRight\\\":\\\"true\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#0F000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingLeft\\\":\\\"4dp\\\",\\\"paddingTop\\\":\\\"2dp\\\",\\\"paddingRight\\\":\\\"4dp\\\",\\\"paddingBottom\\\":\\\"2dp\\\",\\\"radius\\\":\\\"6dip\\\"" +
                        "\\n\\n        ,\\\"TextView@+id/04\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/sign\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"广告 \\\",\\\"textColor\\\":\\\"#FFFFFF\\\",\\\"textSize\\\":\\\"11sp\\\"" +
                        "}" +
                        "\\n\\n        ,\\\"TextView@+id/05\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"textColor\\\":\\\"#FFFFFF\\\",\\\"textSize\\\":\\\"11sp\\\",\\\"data\\\":\\\"source\\\"" +
                        "}" +
                    "\\n\\n    }" +
                    "\\n\\n}}\",\"type\":\"\"" +
            "}," +
            "{" +
                "\"minSdkVersion\":2.662," +
                "\"styleId\":\"1600004\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\"" +
                    "\\n" +
                    "\\n    ,\\\"com.elvenor.advlib.__remote__.ui.elements.qukan.MistBlurBgImageView@+id/02\\\":{\\n" +
                    "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"scaleType\\\":\\\"fitXY\\\",\\\"data\\\":\\\"url\\\"" +
                    "}" +
                    "\\n\\n    ,\\\"LinearLayout@+id/03\\\":{\\n" +
                    "\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignParentRight\\\":\\\"true\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#32000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingLeft\\\":\\\"4dp\\\",\\\"paddingTop\\\":\\\"2dp\\\",\\\"paddingRight\\\":\\\"4dp\\\",\\\"paddingBottom\\\":\\\"2dp\\\",\\\"radius\\\":\\\"6dip\\\"" +
                    "\\n\\n        ,\\\"TextView@+id/04\\\":{\\n" +
                    "\\\"id\\\":\\\"@+id/sign\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"广告 \\\",\\\"textColor\\\":\\\"#ffcfcfcf\\\",\\\"textSize\\\":\\\"11sp\\\"" +
                    "}" +
                    "\\n\\n        ,\\\"TextView@+id/05\\\":{\\n" +
                    "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"textColor\\\":\\\"#ffcfcfcf\\\",\\\"textSize\\\":\\\"11sp\\\",\\\"data\\\":\\\"source\\\"" +
                        "}" +
                    "\\n\\n    }" +
                    "\\n\\n}}\",\"type\":\"\"" +
            "}," +
            "{" +
                "\"minSdkVersion\":2.662," +
                "\"styleId\":\"1600003\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"clipChildren\\\":\\\"false\\\"" +
                    "\\n" +
                    "\\n    ,\\\"com.elvenor.advlib.__remote__.ui.banner.json2view.view.view.overrideview.ExImageView2@+id/02\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"scaleType\\\":\\\"fitCenter\\\",\\\"data\\\":\\\"logo_url\\\"" +
                    "}" +
                "\\n\\n" +
                "\\n    ,\\\"LinearLayout@+id/03\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignParentRight\\\":\\\"true\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#32000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingLeft\\\":\\\"12dp\\\",\\\"paddingTop\\\":\\\"4dp\\\",\\\"paddingRight\\\":\\\"12dp\\\",\\\"paddingBottom\\\":\\\"4dp\\\",\\\"radius\\\":\\\"12dip\\\"" +
                    "\\n\\n        ,\\\"TextView@+id/04\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"广告 \\\",\\\"textColor\\\":\\\"#ffcfcfcf\\\",\\\"textSize\\\":\\\"11sp\\\"" +
                        "}" +
                    "\\n\\n        ,\\\"TextView@+id/05\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"穿山甲\\\",\\\"textColor\\\":\\\"#ffcfcfcf\\\",\\\"textSize\\\":\\\"11sp\\\",\\\"data\\\":\\\"source\\\"" +
                        "}" +
                    "\\n\\n    }" +
                    "\\n\\n}}\"," +
                "\"type\":\"\"" +
            "}," +
            "{" +
                "\"minSdkVersion\":2.662," +
                "\"styleId\":\"1600002\"," +
                "\"styleJson\":\"{" +
                    "\\\"RelativeLayout@+id/01\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"backgroundUrl\\\":\\\"https://cdn.adcdn.example/nsdk/res/imgstatic/bg_hongyun_open_screen.png\\\"" +
                    "\\n" +
                    "\\n    ,\\\"RelativeLayout@+id/02\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/rl_content\\\",\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"277dp\\\",\\\"layout_marginTop\\\":\\\"140dp\\\"" +
                        "\\n\\n        ,\\\"ImageView@+id/03\\\":{\\n" +
                                "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"277dp\\\",\\\"scaleType\\\":\\\"fitCenter\\\",\\\"data\\\":\\\"https://cdn.adcdn.example/nsdk/res/imgstatic/bg_hongyun_open_middle.png\\\"" +
                            "}" +
                        "\\n\\n        ,\\\"com.elvenor.advlib.__remote__.ui.banner.json2view.view.view.overrideview.PlayerDeck2@+id/04\\\":{\\n" +
                                "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"180dp\\\",\\\"layout_marginLeft\\\":\\\"15dp\\\",\\\"layout_marginTop\\\":\\\"37dp\\\",\\\"layout_marginRight\\\":\\\"15dp\\\",\\\"scaleType\\\":\\\"fitCenter\\\",\\\"data\\\":\\\"url\\\",\\\"radius\\\":\\\"6dp\\\"" +
                            "}" +
                        "\\n\\n    }" +
                    "\\n" +
                    "\\n    ,\\\"TextView@+id/05\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/app_name\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_below\\\":\\\"@+id/rl_content\\\",\\\"layout_centerHorizontal\\\":\\\"true\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"maxLines\\\":\\\"1\\\",\\\"textColor\\\":\\\"#AF3F2A\\\",\\\"textSize\\\":\\\"20dp\\\",\\\"textStyle\\\":\\\"bold\\\",\\\"data\\\":\\\"app_name\\\",\\\"defaultData\\\":\\\"正版内容赞助侠\\\",\\\"priorityData\\\":\\\"source_mark -> %1s\\\"" +
                    "}" +
                    "\\n" +
                    "\\n    ,\\\"TextView@+id/06\\\":{\\n" +
                        "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_below\\\":\\\"@+id/app_name\\\",\\\"layout_centerHorizontal\\\":\\\"true\\\",\\\"layout_marginLeft\\\":\\\"80dp\\\",\\\"layout_marginTop\\\":\\\"5dp\\\",\\\"layout_marginRight\\\":\\\"80dp\\\",\\\"data\\\":\\\"title\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"gravity\\\":\\\"center_horizontal\\\",\\\"maxLines\\\":\\\"2\\\",\\\"textColor\\\":\\\"#AF3F2A\\\",\\\"textSize\\\":\\\"17dp\\\"" +
                    "}" +
                "\\n\\n" +
                "\\n    ,\\\"LinearLayout@+id/07\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignParentRight\\\":\\\"true\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#1A000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingLeft\\\":\\\"12dp\\\",\\\"paddingTop\\\":\\\"4dp\\\",\\\"paddingRight\\\":\\\"12dp\\\",\\\"paddingBottom\\\":\\\"4dp\\\",\\\"radius\\\":\\\"40dip\\\"" +
                    "\\n\\n        ,\\\"TextView@+id/08\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"广告\\\",\\\"textColor\\\":\\\"#ffffff\\\",\\\"textSize\\\":\\\"13dp\\\"" +
                        "}" +
                    "\\n\\n        ,\\\"TextView@+id/09\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\" 穿山甲\\\",\\\"textColor\\\":\\\"#ffffff\\\",\\\"textSize\\\":\\\"13dp\\\",\\\"data\\\":\\\"source\\\"" +
                        "}" +
                    "\\n\\n    }" +
                "\\n\\n}}\"," +
            "\"type\":\"4\"" +
        "}," +
        "{" +
            "\"minSdkVersion\":2.662," +
            "\"styleId\":\"1600002\"," +
            "\"styleJson\":\"{" +
                "\\\"RelativeLayout@+id/01\\\":{\\n" +
                    "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"match_parent\\\",\\\"backgroundUrl\\\":\\\"https://cdn.adcdn.example/nsdk/res/imgstatic/bg_hongyun_open_screen.png\\\"" +
                "\\n" +
                "\\n    ,\\\"RelativeLayout@+id/02\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/rl_content\\\",\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"277dp\\\",\\\"layout_marginTop\\\":\\\"140dp\\\"" +
                    "\\n\\n        ,\\\"ImageView@+id/03\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"277dp\\\",\\\"scaleType\\\":\\\"fitCenter\\\",\\\"data\\\":\\\"https://cdn.adcdn.example/nsdk/res/imgstatic/bg_hongyun_open_middle.png\\\"" +
                        "}" +
                    "\\n\\n        ,\\\"com.elvenor.advlib.__remote__.ui.banner.json2view.view.view.overrideview.ExImageView2@+id/04\\\":{\\n" +
                            "\\\"id\\\":\\\"@+id/img\\\",\\\"layout_width\\\":\\\"match_parent\\\",\\\"layout_height\\\":\\\"180dp\\\",\\\"layout_marginLeft\\\":\\\"15dp\\\",\\\"layout_marginTop\\\":\\\"37dp\\\",\\\"layout_marginRight\\\":\\\"15dp\\\",\\\"scaleType\\\":\\\"fitCenter\\\",\\\"data\\\":\\\"url\\\",\\\"radius\\\":\\\"6dp\\\"" +
                        "}" +
                    "\\n" +
                    "\\n    }" +
                "\\n" +
                "\\n\\n    ,\\\"TextView@+id/05\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/app_name\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_below\\\":\\\"@+id/rl_content\\\",\\\"layout_centerHorizontal\\\":\\\"true\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"maxLines\\\":\\\"1\\\",\\\"textColor\\\":\\\"#AF3F2A\\\",\\\"textSize\\\":\\\"20dp\\\",\\\"textStyle\\\":\\\"bold\\\",\\\"data\\\":\\\"app_name\\\",\\\"defaultData\\\":\\\"正版内容赞助侠\\\",\\\"priorityData\\\":\\\"source_mark -> %1s\\\"" +
                    "}" +
                "\\n" +
                "\\n    ,\\\"TextView@+id/06\\\":{\\n" +
                            "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_below\\\":\\\"@+id/app_name\\\",\\\"layout_centerHorizontal\\\":\\\"true\\\",\\\"layout_marginLeft\\\":\\\"80dp\\\",\\\"layout_marginTop\\\":\\\"5dp\\\",\\\"layout_marginRight\\\":\\\"80dp\\\",\\\"data\\\":\\\"title\\\",\\\"ellipsize\\\":\\\"end\\\",\\\"gravity\\\":\\\"center_horizontal\\\",\\\"maxLines\\\":\\\"2\\\",\\\"textColor\\\":\\\"#AF3F2A\\\",\\\"textSize\\\":\\\"17dp\\\"" +
                    "}" +
                "\\n\\n" +
                "\\n    ,\\\"LinearLayout@+id/07\\\":{\\n" +
                        "\\\"id\\\":\\\"@+id/sourceTip\\\",\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"layout_alignParentRight\\\":\\\"true\\\",\\\"layout_alignParentBottom\\\":\\\"true\\\",\\\"layout_marginRight\\\":\\\"10dp\\\",\\\"layout_marginBottom\\\":\\\"10dp\\\",\\\"background\\\":\\\"#1A000000\\\",\\\"gravity\\\":\\\"center\\\",\\\"orientation\\\":\\\"horizontal\\\",\\\"paddingLeft\\\":\\\"12dp\\\",\\\"paddingTop\\\":\\\"4dp\\\",\\\"paddingRight\\\":\\\"12dp\\\",\\\"paddingBottom\\\":\\\"4dp\\\",\\\"radius\\\":\\\"40dip\\\"" +
                    "\\n\\n        ,\\\"TextView@+id/08\\\":{\\n" +
                                "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\"广告\\\",\\\"textColor\\\":\\\"#ffffff\\\",\\\"textSize\\\":\\\"13dp\\\"" +
                            "}" +
                        "\\n\\n        ,\\\"TextView@+id/09\\\":{\\n" +
                                "\\\"layout_width\\\":\\\"wrap_content\\\",\\\"layout_height\\\":\\\"wrap_content\\\",\\\"text\\\":\\\" 穿山甲\\\",\\\"textColor\\\":\\\"#ffffff\\\",\\\"textSize\\\":\\\"13dp\\\",\\\"data\\\":\\\"source\\\"" +
                                "}" +
                        "\\n\\n    }" +
                    "\\n\\n}}\"," +
                    "\"type\":\"2\"" +
                        "}" +
            "]" +
            "}";

}
