/*
 * A bean for one shared post, holding scalar fields and five child lists. The lists are created
 * empty and are never replaced. The `add` methods drop null input, or tags that
 * `StringUtils.isEmpty` rejects. The getters hand out the live lists, so callers can also change
 * them directly.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.util.StringUtils;

public class SplendidBean implements Serializable {

    private String coverimg;
    /**
     * This count is stored on its own and is not kept in step with `imgs`, which `addImageBean`
     * can grow.
     */
    private int imgcount;
    private int jid;
    private int reviewpageindex;
    /**
     * The preview screen copies this id into `ReviewBean.setRid` when it opens the reply popup for
     * this post.
     */
    private int spid;
    private String description;
    private String jname;
    private int jsharenum;
    private String startCity;
    private String startTime;
    private int isoperable;
    private String endCity;
    private String endTime;
    private String uname;
    private String uicon;
    private String createtime;
    private String timeformat;
    /**
     * This is a stored number, separate from the size of `reviews`.
     */
    private int reviewcount;
    /**
     * The preview screen shows this value as text next to the praise button.
     */
    private int praisecount;
    private int uid;
    /**
     * The preview screen treats 1 as praised and shows the pressed icon with "取消". It treats every
     * other value as not praised.
     */
    private int praiseAction;
    /**
     * Each list is final and built here, so it is never null and keeps its identity for the life
     * of the object.
     */
    private final List<ImageBean> imgs = new ArrayList<ImageBean>();
    private final List<ReviewBean> reviews = new ArrayList<ReviewBean>();
    private final List<UserBean> praiseUsers = new ArrayList<UserBean>();
    private final List<String> tags = new ArrayList<String>();
    /**
     * A list of the same bean type, so one post can hold others nested within it. All of them are
     * serialized with it.
     */
    private final List<SplendidBean> splendids = new ArrayList<SplendidBean>();
    
    private boolean showMore;
    

    public int getJid() {
        return jid;
    }

    public void setJid(int jid) {
        this.jid = jid;
    }

    public int getSpid() {
        return spid;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJname() {
        return jname;
    }
    
    public int getReviewpageindex() {
        return reviewpageindex;
    }

    public void setReviewpageindex(int reviewpageindex) {
        this.reviewpageindex = reviewpageindex;
    }

    public void setJname(String jname) {
        this.jname = jname;
    }

    public int getJsharenum() {
        return jsharenum;
    }

    public void setJsharenum(int jsharenum) {
        this.jsharenum = jsharenum;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getIsoperable() {
        return isoperable;
    }

    public void setIsoperable(int isoperable) {
        this.isoperable = isoperable;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUicon() {
        return uicon;
    }

    public void setUicon(String uicon) {
        this.uicon = uicon;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * There is no add method for reviews, so callers fill or clear this list through the returned
     * reference.
     */
    public List<ReviewBean> getReviews() {
        return reviews;
    }
    
    

    public List<ImageBean> getImgs() {
        return imgs;
    }
    
    public int getPraiseAction() {
        return praiseAction;
    }

    public void setPraiseAction(int praiseAction) {
        this.praiseAction = praiseAction;
    }

    public List<UserBean> getPraiseUsers() {
        return praiseUsers;
    }
    
    /**
     * 添加点赞好友
     * 
     * @param user
     */
    public void addPraiserUsers(UserBean user) {
        // A null user is skipped. Duplicates are not checked, so adding the same user twice lists
        // them twice.
        if (user != null) {
            praiseUsers.add(user);
        }
    }
    
    /**
     * 添加图片
     * 
     * @param imageBean
     */
    public void addImageBean(ImageBean imageBean) {
        if (imageBean != null) {
            imgs.add(imageBean);
        }
    }

    public List<String> getTags() {
        return tags;
    }

    public void addTag(String tag) {
        // A tag that `StringUtils.isEmpty` rejects is dropped without notice, and all other tags
        // are appended in call order.
        if (!StringUtils.isEmpty(tag)) {
            tags.add(tag);
        }
    }

    public List<SplendidBean> getSplendids() {
        return splendids;
    }

    public void addSplendidBean(SplendidBean bean) {
        // A null bean is ignored. A non-null bean is appended even if it is this same instance.
        if (bean != null) {
            splendids.add(bean);
        }
    }

}
