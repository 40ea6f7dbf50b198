/*
 * Maps the news reply, whose "Data" is a single APP_NewsManage object rather than a list. That
 * object holds a Title string and two lists of C_NewsManage items, L_Head and L_Body. Each item
 * carries an id, type, title, description, date and two paths. Jackson fills the nested types
 * through their @JsonProperty names, and the outer class skips unknown top-level keys.
 */
package com.orange.rentCar.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 资讯
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsBean extends BaseBean {

    /**
     * Protected, so subclasses and classes in this package can read it without going through the
     * getter.
     */
    @JsonProperty("Data")
    protected APP_NewsManage Data;

    public APP_NewsManage getData() {
        return Data;
    }

    public void setData(APP_NewsManage data) {
        Data = data;
    }


    /**
     * Unlike the other two types, this one has no ignoreUnknown, so under Jackson's default
     * settings an unrecognised key inside "Data" fails the read. Its fields are public, and Title
     * has no accessors, so callers read it directly.
     */
    public static class APP_NewsManage {
        /**
         * Head and body use the same item type; either list is null if its key is missing.
         */
        @JsonProperty("L_Head")
        public List<C_NewsManage> L_Head;
        @JsonProperty("Title")
        public String Title;
        @JsonProperty("L_Body")
        public List<C_NewsManage> L_Body;

        public List<C_NewsManage> getL_Head() {
            return L_Head;
        }

        public void setL_Head(List<C_NewsManage> l_Head) {
            L_Head = l_Head;
        }

        public List<C_NewsManage> getL_Body() {
            return L_Body;
        }

        public void setL_Body(List<C_NewsManage> l_Body) {
            L_Body = l_Body;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class C_NewsManage {
        /**
         * An int, so an item without this key reads as 0. The date and both paths stay as the
         * server's text; nothing in this class parses or checks them.
         */
        @JsonProperty("New_ID")
        private int New_ID; // 33,
        @JsonProperty("New_Type")
        private String New_Type;  //"新闻类型": "会员权益",
        @JsonProperty("New_PicturePath")
        private String New_PicturePath;   // 图片地址
        @JsonProperty("New_Title")
        private String New_Title;   //"被“会员”这玩意儿坑了，有必要去上一堂诸多关于会员的思考课",
        @JsonProperty("New_DESC")
        private String New_DESC;  //"当超市的会员制不流行之际，一场更为残酷的游戏正在上演，这就是会员费。最近，我越来越多的观察到那些曾经想过要花几百上千块钱购买某种年费会员资格的人，如今连正在打折的百分之五十不到的价钱都懒得为上传打开。",
        @JsonProperty("New_Date")
        private String New_Date; //"2018-05-23  11:13:54",
        @JsonProperty("New_detailPath")
        private String New_detailPath;  // 详情页地址
        public int getNew_ID() {
            return New_ID;
        }
        public void setNew_ID(int new_ID) {
            New_ID = new_ID;
        }
        public String getNew_Type() {
            return New_Type;
        }
        public void setNew_Type(String new_Type) {
            New_Type = new_Type;
        }
        public String getNew_PicturePath() {
            return New_PicturePath;
        }
        public void setNew_PicturePath(String new_PicturePath) {
            New_PicturePath = new_PicturePath;
        }
        public String getNew_Title() {
            return New_Title;
        }
        public void setNew_Title(String new_Title) {
            New_Title = new_Title;
        }
        public String getNew_DESC() {
            return New_DESC;
        }
        public void setNew_DESC(String new_DESC) {
            New_DESC = new_DESC;
        }
        public String getNew_Date() {
            return New_Date;
        }
        public void setNew_Date(String new_Date) {
            New_Date = new_Date;
        }
        public String getNew_detailPath() {
            return New_detailPath;
        }
        public void setNew_detailPath(String new_detailPath) {
            New_detailPath = new_detailPath;
        }


    }

}
