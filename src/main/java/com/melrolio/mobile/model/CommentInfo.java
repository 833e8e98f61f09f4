/*
 * Holds one product comment: ids, text, grade, status and reply fields, plus up to eight numbered
 * image slots in several variants. It is a plain bean with getters and setters. Most getters
 * return the stored value unchanged, but getContent turns null into an empty string. getImageList
 * and getImageListBig each walk slots 1 through 8 of one variant (thumbnail and original) and
 * build a new ImgBean list, skipping slots that StringUtils.isEmpty reports as empty. Nothing is
 * cached between calls, so the setters may run in any order before either list is read.
 */
package com.melrolio.mobile.model;

import com.melrolio.mobile.model.viewModel.ImgBean;
import com.melrolio.mobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are independent of each other, and nothing here checks ids, grade or status ranges, so
 * any int, including zero or negative, is stored and returned as given.
 */
public class CommentInfo {

    private int comment_id;
    private String content;
    private int dateline;
    private int goods_id;
    private int grade;
    /**
     * Slot 1 of image_file is typed String while slots 2 to 8 are typed Object. So getImage_file_1
     * returns a String but the other seven getters return Object, and callers must check the
     * runtime type before treating them as text.
     */
    private String image_file_1;
    private Object image_file_2;
    private Object image_file_3;
    private Object image_file_4;
    private Object image_file_5;
    private Object image_file_6;
    private Object image_file_7;
    private Object image_file_8;
    /**
     * Eight numbered file-name slots; neither list builder reads them, so they are reached only
     * through their own getters and setters.
     */
    private String image_file_name_1;
    private String image_file_name_2;
    private String image_file_name_3;
    private String image_file_name_4;
    private String image_file_name_5;
    private String image_file_name_6;
    private String image_file_name_7;
    private String image_file_name_8;
    /**
     * Original-size slots 1 to 8 feed getImageListBig, in slot order.
     */
    private String image_original_1;
    private String image_original_2;
    private String image_original_3;
    private String image_original_4;
    private String image_original_5;
    private String image_original_6;
    private String image_original_7;
    private String image_original_8;
    /**
     * The small slots, like the file-name slots, are not read by either list builder.
     */
    private String image_small_1;
    private String image_small_2;
    private String image_small_3;
    private String image_small_4;
    private String image_small_5;
    private String image_small_6;
    private String image_small_7;
    private String image_small_8;
    /**
     * Thumbnail slots 1 to 8 feed getImageList, in slot order.
     */
    private String image_thumbnail_1;
    private String image_thumbnail_2;
    private String image_thumbnail_3;
    private String image_thumbnail_4;
    private String image_thumbnail_5;
    private String image_thumbnail_6;
    private String image_thumbnail_7;
    private String image_thumbnail_8;
    private String img;
    private String imgPath;
    private String ip;
    /**
     * Ids are primitive ints and default to 0 when never set, so a 0 cannot be told apart from an
     * id that was never filled in.
     */
    private int member_id;
    private int order_id;
    private String reply;
    private int replystatus;
    private int replytime;
    private int status;
    private int type;
    private List<?> imageList;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Returns an empty string when content was never set or was set to null, so callers can show
     * or measure it without a null check; the field itself still holds null.
     */
    public String getContent() {

        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returned exactly as stored; no conversion to a date or time happens in this class.
     */
    public int getDateline() {
        return dateline;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getImage_file_1() {
        return image_file_1;
    }

    public void setImage_file_1(String image_file_1) {
        this.image_file_1 = image_file_1;
    }

    /**
     * Returns whatever object was stored, with no conversion; a string stored here comes back
     * typed as Object.
     */
    public Object getImage_file_2() {
        return image_file_2;
    }

    /**
     * Accepts any object, including null or a non-string, since no type check happens.
     */
    public void setImage_file_2(Object image_file_2) {
        this.image_file_2 = image_file_2;
    }

    public Object getImage_file_3() {
        return image_file_3;
    }

    public void setImage_file_3(Object image_file_3) {
        this.image_file_3 = image_file_3;
    }

    public Object getImage_file_4() {
        return image_file_4;
    }

    public void setImage_file_4(Object image_file_4) {
        this.image_file_4 = image_file_4;
    }

    public Object getImage_file_5() {
        return image_file_5;
    }

    public void setImage_file_5(Object image_file_5) {
        this.image_file_5 = image_file_5;
    }

    public Object getImage_file_6() {
        return image_file_6;
    }

    public void setImage_file_6(Object image_file_6) {
        this.image_file_6 = image_file_6;
    }

    public Object getImage_file_7() {
        return image_file_7;
    }

    public void setImage_file_7(Object image_file_7) {
        this.image_file_7 = image_file_7;
    }

    public Object getImage_file_8() {
        return image_file_8;
    }

    public void setImage_file_8(Object image_file_8) {
        this.image_file_8 = image_file_8;
    }

    public String getImage_file_name_1() {
        return image_file_name_1;
    }

    public void setImage_file_name_1(String image_file_name_1) {
        this.image_file_name_1 = image_file_name_1;
    }

    public String getImage_file_name_2() {
        return image_file_name_2;
    }

    public void setImage_file_name_2(String image_file_name_2) {
        this.image_file_name_2 = image_file_name_2;
    }

    public String getImage_file_name_3() {
        return image_file_name_3;
    }

    public void setImage_file_name_3(String image_file_name_3) {
        this.image_file_name_3 = image_file_name_3;
    }

    public String getImage_file_name_4() {
        return image_file_name_4;
    }

    public void setImage_file_name_4(String image_file_name_4) {
        this.image_file_name_4 = image_file_name_4;
    }

    public String getImage_file_name_5() {
        return image_file_name_5;
    }

    public void setImage_file_name_5(String image_file_name_5) {
        this.image_file_name_5 = image_file_name_5;
    }

    public String getImage_file_name_6() {
        return image_file_name_6;
    }

    public void setImage_file_name_6(String image_file_name_6) {
        this.image_file_name_6 = image_file_name_6;
    }

    public String getImage_file_name_7() {
        return image_file_name_7;
    }

    public void setImage_file_name_7(String image_file_name_7) {
        this.image_file_name_7 = image_file_name_7;
    }

    public String getImage_file_name_8() {
        return image_file_name_8;
    }

    public void setImage_file_name_8(String image_file_name_8) {
        this.image_file_name_8 = image_file_name_8;
    }

    public String getImage_original_1() {
        return image_original_1;
    }

    public void setImage_original_1(String image_original_1) {
        this.image_original_1 = image_original_1;
    }

    public String getImage_original_2() {
        return image_original_2;
    }

    public void setImage_original_2(String image_original_2) {
        this.image_original_2 = image_original_2;
    }

    public String getImage_original_3() {
        return image_original_3;
    }

    public void setImage_original_3(String image_original_3) {
        this.image_original_3 = image_original_3;
    }

    public String getImage_original_4() {
        return image_original_4;
    }

    public void setImage_original_4(String image_original_4) {
        this.image_original_4 = image_original_4;
    }

    public String getImage_original_5() {
        return image_original_5;
    }

    public void setImage_original_5(String image_original_5) {
        this.image_original_5 = image_original_5;
    }

    public String getImage_original_6() {
        return image_original_6;
    }

    public void setImage_original_6(String image_original_6) {
        this.image_original_6 = image_original_6;
    }

    public String getImage_original_7() {
        return image_original_7;
    }

    public void setImage_original_7(String image_original_7) {
        this.image_original_7 = image_original_7;
    }

    public String getImage_original_8() {
        return image_original_8;
    }

    public void setImage_original_8(String image_original_8) {
        this.image_original_8 = image_original_8;
    }

    public String getImage_small_1() {
        return image_small_1;
    }

    public void setImage_small_1(String image_small_1) {
        this.image_small_1 = image_small_1;
    }

    public String getImage_small_2() {
        return image_small_2;
    }

    public void setImage_small_2(String image_small_2) {
        this.image_small_2 = image_small_2;
    }

    public String getImage_small_3() {
        return image_small_3;
    }

    public void setImage_small_3(String image_small_3) {
        this.image_small_3 = image_small_3;
    }

    public String getImage_small_4() {
        return image_small_4;
    }

    public void setImage_small_4(String image_small_4) {
        this.image_small_4 = image_small_4;
    }

    public String getImage_small_5() {
        return image_small_5;
    }

    public void setImage_small_5(String image_small_5) {
        this.image_small_5 = image_small_5;
    }

    public String getImage_small_6() {
        return image_small_6;
    }

    public void setImage_small_6(String image_small_6) {
        this.image_small_6 = image_small_6;
    }

    public String getImage_small_7() {
        return image_small_7;
    }

    public void setImage_small_7(String image_small_7) {
        this.image_small_7 = image_small_7;
    }

    public String getImage_small_8() {
        return image_small_8;
    }

    public void setImage_small_8(String image_small_8) {
        this.image_small_8 = image_small_8;
    }

    public String getImage_thumbnail_1() {
        return image_thumbnail_1;
    }

    public void setImage_thumbnail_1(String image_thumbnail_1) {
        this.image_thumbnail_1 = image_thumbnail_1;
    }

    public String getImage_thumbnail_2() {
        return image_thumbnail_2;
    }

    public void setImage_thumbnail_2(String image_thumbnail_2) {
        this.image_thumbnail_2 = image_thumbnail_2;
    }

    public String getImage_thumbnail_3() {
        return image_thumbnail_3;
    }

    public void setImage_thumbnail_3(String image_thumbnail_3) {
        this.image_thumbnail_3 = image_thumbnail_3;
    }

    public String getImage_thumbnail_4() {
        return image_thumbnail_4;
    }

    public void setImage_thumbnail_4(String image_thumbnail_4) {
        this.image_thumbnail_4 = image_thumbnail_4;
    }

    public String getImage_thumbnail_5() {
        return image_thumbnail_5;
    }

    public void setImage_thumbnail_5(String image_thumbnail_5) {
        this.image_thumbnail_5 = image_thumbnail_5;
    }

    public String getImage_thumbnail_6() {
        return image_thumbnail_6;
    }

    public void setImage_thumbnail_6(String image_thumbnail_6) {
        this.image_thumbnail_6 = image_thumbnail_6;
    }

    public String getImage_thumbnail_7() {
        return image_thumbnail_7;
    }

    public void setImage_thumbnail_7(String image_thumbnail_7) {
        this.image_thumbnail_7 = image_thumbnail_7;
    }

    public String getImage_thumbnail_8() {
        return image_thumbnail_8;
    }

    public void setImage_thumbnail_8(String image_thumbnail_8) {
        this.image_thumbnail_8 = image_thumbnail_8;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    /**
     * Unlike getContent, this returns null when no reply has been set.
     */
    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * Raw int passed through; this class does not interpret what any status value means.
     */
    public int getReplystatus() {
        return replystatus;
    }

    public void setReplystatus(int replystatus) {
        this.replystatus = replystatus;
    }

    public int getReplytime() {
        return replytime;
    }

    public void setReplytime(int replytime) {
        this.replytime = replytime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Builds a new list on every call from the eight thumbnail slots, checked in order 1 to 8. A
     * slot is added only when StringUtils.isEmpty says it is not empty, so the list index does not
     * match the slot number. With only thumbnails 1 and 3 set, the result has size 2, with
     * thumbnail_3 at index 1. With no thumbnails set the result is an empty list, not null. Adding
     * or removing entries in the returned list does not change this object.
     */
    public List<ImgBean> getImageList(){
        //生成一个图片列表
        List<ImgBean>imgBeans = new ArrayList<>();
        // Each ImgBean is built from the slot string alone, so the bean keeps no record of which
        // slot it came from.
        String tuu1 = getImage_thumbnail_1();
        // When this check fails the slot is skipped with no placeholder, which is what shifts
        // later thumbnails to lower indexes.
        if (!StringUtils.isEmpty(tuu1)){
            ImgBean ib = new ImgBean(tuu1);
            imgBeans.add(ib);
        }
        String tuu2 = getImage_thumbnail_2();
        if (!StringUtils.isEmpty(tuu2)){
            ImgBean ib = new ImgBean(tuu2);
            imgBeans.add(ib);
        }
        String tuu3 = getImage_thumbnail_3();
        if (!StringUtils.isEmpty(tuu3)){
            ImgBean ib = new ImgBean(tuu3);
            imgBeans.add(ib);
        }
        String tuu4 = getImage_thumbnail_4();
        if (!StringUtils.isEmpty(tuu4)){
            ImgBean ib = new ImgBean(tuu4);
            imgBeans.add(ib);
        }
        // Slots are checked independently: an empty slot in the middle, such as 4, does not stop
        // slots 5 to 8 from being checked.
        String tuu5 = getImage_thumbnail_5();
        if (!StringUtils.isEmpty(tuu5)){
            ImgBean ib = new ImgBean(tuu5);
            imgBeans.add(ib);
        }
        String tuu6 = getImage_thumbnail_6();
        if (!StringUtils.isEmpty(tuu6)){
            ImgBean ib = new ImgBean(tuu6);
            imgBeans.add(ib);
        }
        String tuu7 = getImage_thumbnail_7();
        if (!StringUtils.isEmpty(tuu7)){
            ImgBean ib = new ImgBean(tuu7);
            imgBeans.add(ib);
        }
        // Slot 8 is the last one with a field, so the returned list never holds more than eight
        // entries.
        String tuu8 = getImage_thumbnail_8();
        if (!StringUtils.isEmpty(tuu8)){
            ImgBean ib = new ImgBean(tuu8);
            imgBeans.add(ib);
        }
        return imgBeans;
    }

    /**
     * Same procedure as getImageList, but over the original-size slots. The two lists are built
     * independently, so they line up index for index only when thumbnail and original slots are
     * filled in the same positions. If thumbnail_2 is set but original_2 is empty, index 1 of the
     * thumbnail list and index 1 of this list come from different slots.
     */
    public List<ImgBean> getImageListBig() {
        //生成一个图片列表
        List<ImgBean>imgBeans = new ArrayList<>();
        // Example: with originals 2, 5 and 8 set, the list holds three entries, with original_2 at
        // index 0 and original_8 at index 2.
        String tuu1 = getImage_original_1();
        if (!StringUtils.isEmpty(tuu1)){
            ImgBean ib = new ImgBean(tuu1);
            imgBeans.add(ib);
        }
        String tuu2 = getImage_original_2();
        if (!StringUtils.isEmpty(tuu2)){
            ImgBean ib = new ImgBean(tuu2);
            imgBeans.add(ib);
        }
        String tuu3 = getImage_original_3();
        if (!StringUtils.isEmpty(tuu3)){
            ImgBean ib = new ImgBean(tuu3);
            imgBeans.add(ib);
        }
        String tuu4 = getImage_original_4();
        if (!StringUtils.isEmpty(tuu4)){
            ImgBean ib = new ImgBean(tuu4);
            imgBeans.add(ib);
        }
        String tuu5 = getImage_original_5();
        if (!StringUtils.isEmpty(tuu5)){
            ImgBean ib = new ImgBean(tuu5);
            imgBeans.add(ib);
        }
        String tuu6 = getImage_original_6();
        if (!StringUtils.isEmpty(tuu6)){
            ImgBean ib = new ImgBean(tuu6);
            imgBeans.add(ib);
        }
        String tuu7 = getImage_original_7();
        if (!StringUtils.isEmpty(tuu7)){
            ImgBean ib = new ImgBean(tuu7);
            imgBeans.add(ib);
        }
        String tuu8 = getImage_original_8();
        if (!StringUtils.isEmpty(tuu8)){
            ImgBean ib = new ImgBean(tuu8);
            imgBeans.add(ib);
        }
        // Returns the new list even when it is empty, so callers can iterate without a null check.
        return imgBeans;

    }
}
