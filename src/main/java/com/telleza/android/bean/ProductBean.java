/*
 * Holds one product as a serializable bean. Scalar fields are set through setters. The final child
 * lists start empty and grow either through add methods or through the live lists the getters hand
 * out. The add methods skip null, and addTag skips whatever StringUtils.isEmpty rejects, so parsed
 * values can be passed straight in. The getters near the end expose the same fields under other
 * names, and some derive values: getRoute joins travel node start addresses, getProductClassify
 * turns classify keys into ints, and getPlayings flattens grouped play steps. getReviews returns
 * the product itself, so review data comes from the same fields.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.util.StringUtils;

/**
 * Every object reachable from these fields must itself be serializable for Java serialization of a
 * product to succeed. That includes the nested ProductBean entries in linkProduct.
 */
public class ProductBean extends AnimViewBean implements Serializable {
	
	private int pid;
	private String pname;
	private String pdescription;
	private String mapimg;
	private int pclickcount;
	private int previewcount;
	private int pislove;
	private int pcollcount;
	private int physicallevel;
	/**
	 * The list fields are final and created once per instance. Getters return the list itself, not
	 * a copy, so anything a caller adds or removes through a getter changes this product.
	 */
	private final List<ProductAgeSectionBean> supportAge=new ArrayList<ProductAgeSectionBean>();
	private String agerule;
	/**
	 * Also returned by getReviewLevel, so both names read the same score.
	 */
	private double pscore;//分
	private int pbuycount;
	private String pcover;
	private String mobileUrl;
	private String pnumber;
	private String pcityid;
	private String pcityname;
	private String planguage;
	private int ptype;
	private int pbgcount;
	private String ptimelong;//运行时长
	private String pduarion;//行程长度
	/**
	 * Kept as a double, but getPprice hands it out truncated to an int.
	 */
	private double pprice;
	private String pshare;
	private String pstarttime;
	private String pstartaddress;
	private String pendaddress;
	private String traveltools;
	private String triplightspot;
	private String pidcard;
	private String pactaddress;
	private String padditional;
	
	/**
	 * Four KeyValue lists, each filled by its own add method: addBefore, addImportInfo, addInclude
	 * and addNotInclude.
	 */
	private final List<KeyValue> beforePrepare =new ArrayList<KeyValue>(); 
	private final List<KeyValue> importInfo=new ArrayList<KeyValue>();
	private final List<KeyValue> includes=new ArrayList<KeyValue>();
	private final List<KeyValue> pnotincludes=new ArrayList<KeyValue>();
	private final List<ProductClassify> classifys=new ArrayList<ProductClassify>();
	private final List<ImageBean> imgs=new ArrayList<ImageBean>();
	private final List<TravelNode> travelNodes=new ArrayList<TravelNode>();
	private final List<ReviewBean> defReviews=new ArrayList<ReviewBean>();
	private final List<ReviewTagBean> defReviewTags=new ArrayList<ReviewTagBean>();
	private final List<HowPlayBean> howPlaying=new ArrayList<HowPlayBean>();
	private final List<ProductPriceBean> priceTable=new ArrayList<ProductPriceBean>();
    private final List<String> tags=new ArrayList<String>();
	/**
	 * Related products, filled through addLineProduct, which skips null.
	 */
	private final List<ProductBean> linkProduct=new ArrayList<ProductBean>();
	private UserBean recommendUser;
	private String recommendCommend;
	private final List<SplendidBean> splendids=new ArrayList<SplendidBean>();
	
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	
	public int getPbuycount() {
		return pbuycount;
	}
	public void setPbuycount(int pbuycount) {
		this.pbuycount = pbuycount;
	}
	public String getPname() {
		return pname;
	}
	public String getMobileUrl() {
		return mobileUrl;
	}
	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPdescription() {
		return pdescription;
	}
	public int getPhysicallevel() {
		return physicallevel;
	}
	public List<SplendidBean> getSplendids() {
		return splendids;
	}
	public void addSplendidBean(SplendidBean spb){
		if(spb!=null){
			splendids.add(spb);
		}
	}
	public void setPhysicallevel(int physicallevel) {
		this.physicallevel = physicallevel;
	}
	public List<ProductAgeSectionBean> getSupportAge() {
		return supportAge;
	}
	public void addAgeSupport(ProductAgeSectionBean ageSection){
		if(ageSection!=null){
			supportAge.add(ageSection);
		}
	}
	public void setPdescription(String pdescription) {
		this.pdescription = pdescription;
	}
	public String getMapimg() {
		return mapimg;
	}
	public void setMapimg(String mapimg) {
		this.mapimg = mapimg;
	}
	public int getPreviewcount() {
		return previewcount;
	}
	public String getTriplightspot() {
		return triplightspot;
	}
	public void setTriplightspot(String triplightspot) {
		this.triplightspot = triplightspot;
	}
	public void setPreviewcount(int previewcount) {
		this.previewcount = previewcount;
	}
	
	public int getPclickcount() {
		return pclickcount;
	}
	public void setPclickcount(int pclickcount) {
		this.pclickcount = pclickcount;
	}
	public int getPislove() {
		return pislove;
	}
	public void setPislove(int pislove) {
		this.pislove = pislove;
	}
	public int getPcollcount() {
		return pcollcount;
	}
	public String getAgerule() {
		return agerule;
	}
	public void setAgerule(String agerule) {
		this.agerule = agerule;
	}
	public void setPcollcount(int pcollcount) {
		this.pcollcount = pcollcount;
	}
	public String getPcityname() {
		return pcityname;
	}
	public String getTraveltools() {
		return traveltools;
	}
	
	
	public UserBean getRecommendUser() {
		return recommendUser;
	}
	public void setRecommendUser(UserBean recommendUser) {
		this.recommendUser = recommendUser;
	}
	public String getRecommendCommend() {
		return recommendCommend;
	}
	public void setRecommendCommend(String recommendCommend) {
		this.recommendCommend = recommendCommend;
	}
	public void setTraveltools(String traveltools) {
		this.traveltools = traveltools;
	}
	public void setPcityname(String pcityname) {
		this.pcityname = pcityname;
	}
	public String getPtimelong() {
		return ptimelong;
	}
	public void setPtimelong(String ptimelong) {
		this.ptimelong = ptimelong;
	}
	public String getPcover() {
		return pcover;
	}
	public void setPcover(String pcover) {
		this.pcover = pcover;
	}
	
	public double getPscore() {
		return pscore;
	}
	public void setPscore(double pscore) {
		this.pscore = pscore;
	}
	public String getPnumber() {
		return pnumber;
	}
	public void setPnumber(String pnumber) {
		this.pnumber = pnumber;
	}
	public String getPcityid() {
		return pcityid;
	}
	public void setPcityid(String pcityid) {
		this.pcityid = pcityid;
	}
	
	public int getPbgcount() {
		return pbgcount;
	}
	public void setPbgcount(int pbgcount) {
		this.pbgcount = pbgcount;
	}
	public String getPduarion() {
		return pduarion;
	}
	public void setPduarion(String pduarion) {
		this.pduarion = pduarion;
	}
	public String getPlanguage() {
		return planguage;
	}
	public void setPlanguage(String planguage) {
		this.planguage = planguage;
	}
	public int getPtype() {
		return ptype;
	}
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
	/**
	 * The cast drops the fraction toward zero: 199.9 gives 199 and 0.99 gives 0. A price below 1
	 * therefore reads as 0 even though setPprice kept the exact value.
	 */
	public int getPprice() {
		return (int) pprice;
	}
	public void setPprice(double pprice) {
		this.pprice = pprice;
	}
	public String getPshare() {
		return pshare;
	}
	public void setPshare(String pshare) {
		this.pshare = pshare;
	}
	public String getPstarttime() {
		return pstarttime;
	}
	public void setPstarttime(String pstarttime) {
		this.pstarttime = pstarttime;
	}
	public String getPstartaddress() {
		return pstartaddress;
	}
	public void setPstartaddress(String pstartaddress) {
		this.pstartaddress = pstartaddress;
	}
	public String getPendaddress() {
		return pendaddress;
	}
	public void setPendaddress(String pendaddress) {
		this.pendaddress = pendaddress;
	}
	public String getPidcard() {
		return pidcard;
	}
	public void setPidcard(String pidcard) {
		this.pidcard = pidcard;
	}
	public String getPactaddress() {
		return pactaddress;
	}
	public void setPactaddress(String pactaddress) {
		this.pactaddress = pactaddress;
	}
	public String getPadditional() {
		return padditional;
	}
	public void setPadditional(String padditional) {
		this.padditional = padditional;
	}
	/**
	 * Returns importInfo, the list addImportInfo appends to.
	 */
	public List<KeyValue> getImportInfos() {
		return importInfo;
	}
	public List<KeyValue> getPnotincludes() {
		return pnotincludes;
	}
	public void addNotInclude(KeyValue kv){
		if(kv!=null)
			pnotincludes.add(kv);
	}
	public void addImportInfo(KeyValue kv){
		if(kv!=null)
			importInfo.add(kv);
	}
	public List<ProductClassify> getClassifys() {
		return classifys;
	}
	public void addProductClassify(ProductClassify pc){
		if(pc!=null)
			classifys.add(pc);
	}
	
	public List<ProductBean> getLinkProduct() {
		return linkProduct;
	}
	/**
	 * Appends to linkProduct, the list getLinkProduct returns.
	 */
	public void addLineProduct(ProductBean p){
		if(p!=null)
			linkProduct.add(p);
	} 
	public List<ImageBean> getImgs() {
		return imgs;
	}
	public void addImg(ImageBean img){
		if(img!=null)
			imgs.add(img);
	}
	public List<ReviewBean> getDefReviews() {
		return defReviews;
	}
	public void addReviewBean(ReviewBean rb){
		if(rb!=null)
			defReviews.add(rb);
	}
	public List<ReviewTagBean> getDefReviewTags() {
		return defReviewTags;
	}
	public void addReviewTag(ReviewTagBean rtb){
		if(rtb!=null)
			defReviewTags.add(rtb);
	}
	public List<HowPlayBean> getHowPlaying() {
		return howPlaying;
	}
	public void addPlayBean(HowPlayBean play){
		if(play!=null)
			howPlaying.add(play);
	}
	public List<KeyValue> getBeforePrepare() {
		return beforePrepare;
	}
	public void addBefore(KeyValue kv){
		if(kv!=null)
			beforePrepare.add(kv);
	}
	public List<TravelNode> getTravelNodes() {
		return travelNodes;
	}
	public void addTravelNode(TravelNode tn){
		if(tn!=null)
			travelNodes.add(tn);
	}
	public List<KeyValue> getIncludes() {
		return includes;
	}
	public void addInclude(KeyValue kv){
		if(kv!=null)
			includes.add(kv);
	}
	public List<ProductPriceBean> getPriceTable() {
		return priceTable;
	}
	public void addProductPrice(ProductPriceBean price){
		if(price!=null){
			priceTable.add(price);
		}
	}
	public List<String> getTags() {
		return tags;
	}
	/**
	 * Unlike the other add methods, this filters through StringUtils.isEmpty rather than a null
	 * check, so whatever that method treats as empty is dropped.
	 */
	public void addTag(String tag){
		if(!StringUtils.isEmpty(tag))
			tags.add(tag);
	}

	// 旧版本界面（com.telleza.android.api.DataRequest 的调用方）读取的名称，对应现在的属性
	public String getSubject() {
		return pname;
	}
	public String getCity() {
		return pcityname;
	}
	public String getStartAddress() {
		return pstartaddress;
	}
	public String getDescribe() {
		return pdescription;
	}
	public String getShareUrl() {
		return pshare;
	}
	public int getType() {
		return ptype;
	}
	/**
	 * Reads pclickcount, the same value getPclickcount returns.
	 */
	public int getViewCount() {
		return pclickcount;
	}
	/** 是否已收藏（订阅）：1 是 */
	public int getStatus() {
		return pislove;
	}
	public int getImageCount() {
		return pbgcount;
	}
	/**
	 * Builds a new ImageBean around pcover on every call. Changes made to the returned object are
	 * not kept on the product.
	 */
	public ImageBean getImageUrl() {
		return new ImageBean(pcover);
	}
	public String getCycleText() {
		return ptimelong;
	}
	/** 天数（day_count） */
	public int getCycle() {
		// Parses the pduarion text with NumberUtils.toInt on every call. What a non-numeric value
		// yields depends on that method.
		return org.zw.android.framework.util.NumberUtils.toInt(pduarion);
	}
	/** 路线：各段行程的出发地，以逗号分隔；没有行程时为 null */
	public String getRoute() {
		// For nodes with start addresses A and B the result is "A,B". A comma is added only once
		// the builder already holds text, so the result never starts with a comma.
		StringBuilder sb = new StringBuilder();
		for (TravelNode node : travelNodes) {
			sb.append(sb.length() > 0 ? "," : "").append(node.getStartaddr());
		}
		// Returns null, not an empty string, when nothing was appended, such as when travelNodes
		// is empty, so callers must check for null.
		return sb.length() > 0 ? sb.toString() : null;
	}
	/** 分类 id */
	public List<Integer> getProductClassify() {
		// Builds a fresh list on each call, with one int per classify in the same order.
		List<Integer> ids = new ArrayList<Integer>();
		for (ProductClassify pc : classifys) {
			ids.add(org.zw.android.framework.util.NumberUtils.toInt(pc.getKey()));
		}
		return ids;
	}
	/** 玩法的每一步 */
	public List<PlayingBean> getPlayings() {
		// Each call creates new PlayingBean objects, so editing the result leaves howPlaying
		// unchanged. Two groups with three steps and one step give four entries, and a group with
		// no steps adds nothing.
		List<PlayingBean> list = new ArrayList<PlayingBean>();
		for (HowPlayBean group : howPlaying) {
			for (HowPlayBean step : group.getPlays()) {
				PlayingBean play = new PlayingBean();
				play.setImage(step.getImg());
				play.setDescription(step.getDescribe());
				list.add(play);
			}
		}
		return list;
	}
	/** 点评汇总（数量、评分、标签、默认点评）就在产品上 */
	public ProductBean getReviews() {
		// Returns this rather than a separate object. Callers reading reviews through it end up
		// calling getReviewCount, getReviewLevel, getReviewTags and getReviewItems on the product
		// itself.
		return this;
	}
	public int getReviewCount() {
		return previewcount;
	}
	/**
	 * Writes previewcount, the same field setPreviewcount writes and getReviewCount reads.
	 */
	public void setReviewCount(int count) {
		previewcount = count;
	}
	public double getReviewLevel() {
		return pscore;
	}
	/**
	 * These return the same live lists as getDefReviewTags and getDefReviews.
	 */
	public List<ReviewTagBean> getReviewTags() {
		return defReviewTags;
	}
	public List<ReviewBean> getReviewItems() {
		return defReviews;
	}
}
