/*
 * Holds one course price package parsed from JSON by Gson through objectFromData, with its title,
 * price, discount, purchase flag and related-course fields. getOriginalPrice works back from the
 * selling price and the percentage discount to the list price. As a MultiItemEntity for the
 * multi-type list adapter, getItemType always reports TYPE_VIDEO_COURSE, whatever the stored type
 * field holds.
 */
package com.tellenix.shell_basic.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

/**
 * 课程套餐数据
 */
public class PricesBean implements MultiItemEntity {
	
	/**
	 * Has no members or retention policy; it only marks setType's parameter as one of the TYPE_*
	 * constants, and nothing enforces that.
	 */
	public @interface Type {
	}
	
	/**
	 * Values for the type field; TYPE_VIDEO_COURSE is also the fixed item type given to the
	 * adapter.
	 */
	public static final int TYPE_VIDEO_COURSE = 0;
	public static final int TYPE_UPDATE_CLASS = 1;
	public static final int TYPE_RELEATIVE_COURSE = 2;
	
	/**
	 * Builds a new Gson for each call; fields missing from the JSON keep their defaults, and a
	 * null string gives null.
	 */
	public static PricesBean objectFromData(String str) {
		return new Gson().fromJson(str, PricesBean.class);
	}
	
	private boolean usemap;
	//适用范围
	private String srange;
	private String appleid;
	private String memo;
	//所属专业
	private String zhuanye;
	//折扣率，0 表示不打折
	private int discount;
	// 套餐ID
	private int id;
	private String adpic;
	//套餐标题
	private String name;
	private String status;
	private boolean ishot;
	//是否购买
	private boolean goumai;
	private double appleprice;
	private String livevip;
	//价格
	private double price;
	//附属课程的ID
	private int relationCourseId;
	//组件默认类型
	private int type;
	//附属课程的优惠购买价
	private int relationCoursePrice;
	
	private boolean isxiti;
	private boolean isshu;
	//点击数量
	private int clickNum;
	private String url;
	private boolean sendTopic;
	
	private String imgBaseUrl;
	private String crmMemo;
	
	public String getAdpic() {
		return adpic;
	}
	
	public String getAppleid() {
		return appleid;
	}
	
	public double getAppleprice() {
		return appleprice;
	}
	
	public int getClickNum() {
		return clickNum;
	}
	
	public String getCrmMemo() {
		return crmMemo;
	}
	
	/**
	 * 获取折扣率
	 */
	public int getDiscount() {
		return discount;
	}
	
	public int getId() {
		return id;
	}
	
	public Object getIsshu() {
		return isshu;
	}
	
	public boolean getIsxiti() {
		return isxiti;
	}
	
	public String getLivevip() {
		return livevip;
	}
	
	public String getMemo() {
		return memo;
	}
	
	public String getName() {
		return name;
	}
	
	public double getOriginalPrice() {
		// Example: price 80 with discount 80 gives 80 / 0.8 = 100, and discount 0 returns 80
		// unchanged; the ratio is computed as a float before division.
		return getDiscount() == 0 ? getPrice() : getPrice() / (getDiscount() * 1.0F / 100);
	}
	
	public double getPrice() {
		return price;
	}
	
	public int getRelationCourseId() {
		return relationCourseId;
	}
	
	public int getRelationCoursePrice() {
		return relationCoursePrice;
	}
	
	public Object getSrange() {
		return srange;
	}
	
	public String getStatus() {
		return status;
	}
	
	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getZhuanye() {
		return zhuanye;
	}
	
	public boolean ishot() {
		return ishot;
	}
	
	public boolean isshu() {
		return isshu;
	}
	
	public boolean isSendTopic() {
		return sendTopic;
	}
	
	public boolean isUsemap() {
		return usemap;
	}
	
	public boolean isxiti() {
		return isxiti;
	}
	
	public void setAdpic(String adpic) {
		this.adpic = adpic;
	}
	
	public void setAppleid(String appleid) {
		this.appleid = appleid;
	}
	
	public void setAppleprice(double appleprice) {
		this.appleprice = appleprice;
	}
	
	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}
	
	public void setCrmMemo(String crmMemo) {
		this.crmMemo = crmMemo;
	}
	
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIshot(boolean ishot) {
		this.ishot = ishot;
	}
	
	public void setIsshu(boolean isshu) {
		this.isshu = isshu;
	}
	
	public void setIsxiti(boolean isxiti) {
		this.isxiti = isxiti;
	}
	
	public PricesBean setLivevip(String livevip) {
		this.livevip = livevip;
		// PricesBean.this is the same object as this here; it returns itself so calls can be
		// chained.
		return PricesBean.this;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setSrange(String srange) {
		this.srange = srange;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public PricesBean setType(@PricesBean.Type int type) {
		this.type = type;
		return this;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public PricesBean setUsemap(boolean usemap) {
		this.usemap = usemap;
		return this;
	}
	
	public void setZhuanye(String zhuanye) {
		this.zhuanye = zhuanye;
	}

	public boolean isGoumai() {
		return goumai;
	}

	public void setGoumai(boolean goumai) {
		this.goumai = goumai;
	}

	@Override
	public int getItemType() {
		// Ignores the type field, so every package takes the video-course layout in the adapter.
		return TYPE_VIDEO_COURSE;
	}
}
