/*
 * Holds the signed-in user's profile as a flat set of String fields, filled from the login
 * response JSON and kept for other screens. saveLogoUrlUserMsg is the entry point: it maps the
 * JSON onto a new instance through GsonUtil and replaces a null result with an empty instance. It
 * then normalizes the sex value and writes the raw JSON, two login flags and the model itself
 * through SPUtils before returning the model. Every other member is a plain getter or setter with
 * no checks, so values keep whatever text they were given.
 */
package com.example.tripggroup.login.model;

import android.content.Context;

import com.example.tripggroup.common.tools.GsonUtil;
import com.example.tripggroup.common.tools.SPUtils;

import java.io.Serializable;

import org.json.JSONObject;

/** 
 * @className：LoginModel
 * @description：登录bean
 */
public class LoginModel implements Serializable {

	/**
	 * 用户编号
	 */
	private String customer_id;
	/**
	 * 注册手机号码
	 */
	private String cellphone;
	/**
	 * 用户ID
	 */
	private String user_code;
	/**
	 * 账户名称
	 */
	private String username;
	/**
	 * 姓名
	 */
	private String fullname;
	/**
	 * 性别1:男,2:女 
	 */
	private String sex;
	/**
	 * 生日
	 */
	private String birthday;
	/**
	 * 证件类型 1:身份证
2:护照
	 */
	private String cardtype;
	/**
	 * 证件号码
	 */
	private String idcard;
	/**
	 * 英文护照号码
	 */
	private String english_passport_no;
	/**
	 * 会员等级
	 */
	private String member_level;
	/**
	 * 会员积分
	 */
	private String user_integral;
	/**
	 * 公司编号
	 */
	private String company_id;
	/**
	 * 汉子护照名字 护照上的名字
	 */
	private String english_name;
	/**
	 * 邮箱地址
	 */
	private String email;
	/**
	 * QQ, wechat and weibo are plain text values with no format check; the upper-case field name
	 * gives the accessor pair getQQ and setQQ.
	 */
	private String QQ;
	private String wechat;
	private String weibo;
	/**
	 * 汉子护照名字  姓
	 */
	private String lastname;
	/**
	 * 汉子护照名字  名
	 */
	private String firstname;
	/**
	 * 完整名称
	 */
	private String user_fullname;
	/**
	 * 注册城市名字
	 */
	private String ccc_name;


	/**
	 * 注册城市ID
	 */
	private String ccc_id;
	//员工的权限id
	private String permissions;
	/**
	 * 汉子护照地名字符串，用逗号分开
	 */
	private String hz_place;
	/**
	 * 角色编号
	 */
	private String role_id;
	/**
	 * 国籍Id
	 */
	private String nationality_id;
	/**
	 * 可以购买国内航线机票 0：不可以；1：可以
	 */
	private String is_air_service;
	private String is_safe_sell;
	/**
	 * 注销状态。2：注销
	 */
	private String usestatus;
	/**
	 * 注册实名验证状态（-2：图片审核未通过;-1：实名认证信息未填写 0：审核未通过; 1：已审核）
	 上级的审核通过后下级才能填写审核信息 （例如：管理这填写了充值卡号，销售员信息才能填写。）
	 */
	private String approved_status;
	/**
	 * 出行人（0-否 1-是）
	 */
	private String is_secretary;
	private String company_shortname;
	private String customer_type;
	/**
	 * 充值卡号
	 */
	private String official_card;
	private String official_company;
	/**
	 *充值卡号
	 */
	private String official_cardno;
	/**
	 * 推广渠道ID
	 */
	private String jp_channel_id;
	/**
	 * 用户标记
	 */
	private String jp_tag_id;
	/**
	 * 推广渠道
	 */
	private String belong_type;
	/**
	 * 1：可以，0：不可以
	 */
	private String statement_permission;
	/**
	 *用户绑定的公司列表。字符串用 , （英文逗号） 分割 ，首先是默认公司，其他的不分先后顺序
	 */
	private String businessbanklist;
	/**
	 * 用户同意匹的的协议Id列表。 顺序：1.旅客消费协议 2.商旅采购平台会员服务协议 。用英文逗号分开
	 */
	 private String agreementlist;
	private String hz_no;
	private String jgz_no;
	private String sbz_no;
	/**
	 * 员工全名
	 */
	private String customer_fullName;
	private String dept_name;
	/**
	 * 隶属部门
	 */
	private String dept_id;
	/**
	 * 国籍
	 */
	private String nationality;
	private String hxz_no;
	/**
	 * 公司logo地址
	 */
	private String logo_url;
	/**
	 * 老客户：0，新接盘：1.   有地推渠道的人是新人
	 */
	private String customer_classify;

	/**
	 * Starts as an empty string rather than null, so its getter returns "" until a setter or the
	 * JSON mapping supplies a value; sp_code and tsp_code below share this default, while every
	 * other field starts null.
	 */
	private String gateway_classify = "";

	private String jp_user_id;
	/**
	 * 护照类型：1、因私2、因公
	 */
	private String passport_type;
	/**
	 * 护照
	 */
	private String passport_no;

	private String hm_no;

	private String passport_lifetime;

	private String hm_lifetime;

	private String company_name;
	/**
	 * 汉子证有效期
	 */

	private String hxz_lifetime;
	/**
	 * 台人返证有效期
	 */

	private String tbz_lifetime;
	/**
	 * 员工角色名字
	 */

	private String role_name;
	/**
	 * 总代码
	 */
	private String sp_code = "";
	/**
	 * 区域码
	 */

	private String tsp_code = "";
	/**
	 * 员工id
	 */
	private String Id;
	/**
	 * 纳税人识别号
	 */
	private String taxpayer_code;
	/**
	 * 台人返证
	 */
	private String tbz_no;

	/**
	 * Fixed stream identifier for Java serialization; keeping it unchanged lets stored or passed
	 * instances still be read after compatible field changes, while changing it makes older
	 * serialized copies unreadable.
	 */
	private static final long serialVersionUID = 5063280859569779267L;

	/**
	 * 将返回的用户的原始登录信息保存到本地，以便其它页面使用,同步个人头像
	 */
	public static LoginModel saveLogoUrlUserMsg(Context context, JSONObject json) {
		// json must not be null, because toString is called on it here; a null mapping result is
		// replaced by an empty model so that normalization and storage still run.
		LoginModel dto = GsonUtil.GsonToBean(json.toString(), LoginModel.class);
		if (dto == null) {
			dto = new LoginModel();
		}
		// A missing key or a JSON null comes back as empty or "null" text, and both become "0":
		// for example {"sex":null} stores "0", {} stores "0", and {"sex":"2"} keeps "2".
		String sex = json.optString("sex");
		if (sex == null || "null".equals(sex) || "".equals(sex)) {
			sex = "0";
		}
		// Overwrites whatever sex the mapping produced, so the stored model carries the normalized
		// value while the raw JSON saved under userinfo keeps the server's original text.
		dto.setSex(sex);
		// Keeps the full response text under the key userinfo, including any keys that have no
		// field in this class, for screens that read the raw JSON.
		SPUtils.put(context,"userinfo",json.toString());
		// Both flags are written as true on every call; nothing in this class ever clears them.
		SPUtils.put(context,"isLogin",true);
		SPUtils.put(context,"isPrivacyYes",true);
		// Stored last, after setSex, so the saved model holds the normalized sex; moving this
		// before setSex would store the unnormalized value.
		SPUtils.putModel(context,dto);
		// Returns the same instance that was just stored, so the caller gets the normalized sex
		// without reading storage back.
		return dto;
	}

	public String getUsestatus() {
		return usestatus;
	}


	/**
	 * Stored as given; the cancelled state is the text "2", so compare with "2".equals(...)
	 * because the value may be null.
	 */
	public void setUsestatus(String usestatus) {
		this.usestatus = usestatus;
	}


	public String getApproved_status() {
		return approved_status;
	}


	/**
	 * Codes such as "-2" and "1" stay as text; compare strings rather than parsing, since a null
	 * or empty value would make Integer.parseInt throw.
	 */
	public void setApproved_status(String approved_status) {
		this.approved_status = approved_status;
	}


	public String getWechat() {
		return wechat;
	}


	public void setWechat(String wechat) {
		this.wechat = wechat;
	}


	public String getSex() {
		return sex;
	}


	/**
	 * No normalization here: only saveLogoUrlUserMsg turns empty or "null" text into "0", so a
	 * direct call can still store "", "null" or null.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}


	public String getIdcard() {
		return idcard;
	}


	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}


	public String getCompany_name() {
		return company_name;
	}


	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getUser_code() {
		return user_code;
	}


	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}


	public String getCompany_id() {
		return company_id;
	}


	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}


	public String getHxz_lifetime() {
		return hxz_lifetime;
	}


	public void setHxz_lifetime(String hxz_lifetime) {
		this.hxz_lifetime = hxz_lifetime;
	}


	public String getTbz_lifetime() {
		return tbz_lifetime;
	}


	public void setTbz_lifetime(String tbz_lifetime) {
		this.tbz_lifetime = tbz_lifetime;
	}


	public String getDept_id() {
		return dept_id;
	}


	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}


	public String getPassport_type() {
		return passport_type;
	}


	public void setPassport_type(String passport_type) {
		this.passport_type = passport_type;
	}


	public String getBusinessbanklist() {
		return businessbanklist;
	}


	public void setBusinessbanklist(String businessbanklist) {
		// Kept as one string; per the field format the default company is the text before the
		// first comma, e.g. "A,B,C" gives "A", and a value with no comma is the default alone.
		this.businessbanklist = businessbanklist;
	}


	public String getId() {
		return Id;
	}


	/**
	 * Assigns without this. because the field Id and the parameter id differ in the case of their
	 * first letter.
	 */
	public void setId(String id) {
		Id = id;
	}


	public String getHz_place() {
		return hz_place;
	}


	public void setHz_place(String hz_place) {
		this.hz_place = hz_place;
	}


	public String getIs_air_service() {
		return is_air_service;
	}


	public void setIs_air_service(String is_air_service) {
		// Holds "0" or "1" as text per the field comment; nothing here checks that the value is
		// one of these.
		this.is_air_service = is_air_service;
	}


	public String getWeibo() {
		return weibo;
	}


	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}


	public String getTbz_no() {
		return tbz_no;
	}


	public void setTbz_no(String tbz_no) {
		this.tbz_no = tbz_no;
	}


	public String getJp_channel_id() {
		return jp_channel_id;
	}


	public void setJp_channel_id(String jp_channel_id) {
		this.jp_channel_id = jp_channel_id;
	}


	public String getEnglish_name() {
		return english_name;
	}


	public void setEnglish_name(String english_name) {
		this.english_name = english_name;
	}


	public String getRole_name() {
		return role_name;
	}


	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}


	public String getOfficial_company() {
		return official_company;
	}


	public void setOfficial_company(String official_company) {
		this.official_company = official_company;
	}


	public String getPassport_lifetime() {
		return passport_lifetime;
	}


	public void setPassport_lifetime(String passport_lifetime) {
		this.passport_lifetime = passport_lifetime;
	}


	public String getIs_secretary() {
		return is_secretary;
	}


	public void setIs_secretary(String is_secretary) {
		// Stored as "0" or "1" text per the field comment; no boolean conversion is done in this
		// class.
		this.is_secretary = is_secretary;
	}


	public String getPermissions() {
		return permissions;
	}


	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}


	public String getCcc_id() {
		return ccc_id;
	}


	public void setCcc_id(String ccc_id) {
		this.ccc_id = ccc_id;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getMember_level() {
		return member_level;
	}


	public void setMember_level(String member_level) {
		this.member_level = member_level;
	}


	public String getNationality_id() {
		return nationality_id;
	}


	public void setNationality_id(String nationality_id) {
		this.nationality_id = nationality_id;
	}


	public String getUser_integral() {
		return user_integral;
	}


	public void setUser_integral(String user_integral) {
		this.user_integral = user_integral;
	}


	public String getBirthday() {
		return birthday;
	}


	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}


	public String getFirstname() {
		return firstname;
	}


	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}


	public String getRole_id() {
		return role_id;
	}


	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}


	public String getIs_safe_sell() {
		return is_safe_sell;
	}


	public void setIs_safe_sell(String is_safe_sell) {
		this.is_safe_sell = is_safe_sell;
	}


	public String getCardtype() {
		return cardtype;
	}


	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}


	public String getHm_no() {
		return hm_no;
	}


	public void setHm_no(String hm_no) {
		this.hm_no = hm_no;
	}


	public String getPassport_no() {
		return passport_no;
	}


	public void setPassport_no(String passport_no) {
		this.passport_no = passport_no;
	}


	public String getJp_user_id() {
		return jp_user_id;
	}


	public void setJp_user_id(String jp_user_id) {
		this.jp_user_id = jp_user_id;
	}


	public String getHm_lifetime() {
		return hm_lifetime;
	}


	public void setHm_lifetime(String hm_lifetime) {
		this.hm_lifetime = hm_lifetime;
	}


	public String getCustomer_type() {
		return customer_type;
	}


	public void setCustomer_type(String customer_type) {
		this.customer_type = customer_type;
	}


	public String getCompany_shortname() {
		return company_shortname;
	}


	public void setCompany_shortname(String company_shortname) {
		this.company_shortname = company_shortname;
	}


	public String getJp_tag_id() {
		return jp_tag_id;
	}


	public void setJp_tag_id(String jp_tag_id) {
		this.jp_tag_id = jp_tag_id;
	}


	public String getCcc_name() {
		return ccc_name;
	}


	public void setCcc_name(String ccc_name) {
		this.ccc_name = ccc_name;
	}


	public String getStatement_permission() {
		return statement_permission;
	}


	public void setStatement_permission(String statement_permission) {
		// Expected text "1" or "0" per the field comment, with no check here.
		this.statement_permission = statement_permission;
	}


	public String getCellphone() {
		return cellphone;
	}


	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}


	public String getLastname() {
		return lastname;
	}


	public void setLastname(String lastname) {
		this.lastname = lastname;
	}


	public String getUser_fullname() {
		return user_fullname;
	}


	public void setUser_fullname(String user_fullname) {
		this.user_fullname = user_fullname;
	}


	public String getOfficial_card() {
		return official_card;
	}


	public void setOfficial_card(String official_card) {
		this.official_card = official_card;
	}


	public String getAgreementlist() {
		return agreementlist;
	}


	/**
	 * Kept as one comma-separated string in the fixed order given on the field; this class never
	 * splits, sorts or validates it.
	 */
	public void setAgreementlist(String agreementlist) {
		this.agreementlist = agreementlist;
	}


	public String getHz_no() {
		return hz_no;
	}


	public void setHz_no(String hz_no) {
		this.hz_no = hz_no;
	}


	public String getJgz_no() {
		return jgz_no;
	}


	public void setJgz_no(String jgz_no) {
		this.jgz_no = jgz_no;
	}


	public String getSbz_no() {
		return sbz_no;
	}


	public void setSbz_no(String sbz_no) {
		this.sbz_no = sbz_no;
	}


	public String getCustomer_fullName() {
		return customer_fullName;
	}


	public void setCustomer_fullName(String customer_fullName) {
		this.customer_fullName = customer_fullName;
	}


	public String getDept_name() {
		return dept_name;
	}


	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}


	public String getBelong_type() {
		return belong_type;
	}


	public void setBelong_type(String belong_type) {
		this.belong_type = belong_type;
	}


	public String getNationality() {
		return nationality;
	}


	public void setNationality(String nationality) {
		this.nationality = nationality;
	}


	public String getHxz_no() {
		return hxz_no;
	}


	public void setHxz_no(String hxz_no) {
		this.hxz_no = hxz_no;
	}


	public String getLogo_url() {
		return logo_url;
	}


	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}


	public String getQQ() {
		return QQ;
	}


	/**
	 * The parameter qQ differs in case from the field QQ, which is why the assignment needs no
	 * this.
	 */
	public void setQQ(String qQ) {
		QQ = qQ;
	}


	public String getGateway_classify() {
		return gateway_classify;
	}


	public void setGateway_classify(String gateway_classify) {
		// Passing null replaces the empty-string default, after which the getter returns null.
		this.gateway_classify = gateway_classify;
	}


	public String getCustomer_classify() {
		return customer_classify;
	}


	public void setCustomer_classify(String customer_classify) {
		// Text "0" or "1" per the field comment; no conversion to a number happens in this class.
		this.customer_classify = customer_classify;
	}


	public String getEnglish_passport_no() {
		return english_passport_no;
	}


	public void setEnglish_passport_no(String english_passport_no) {
		this.english_passport_no = english_passport_no;
	}


	public String getOfficial_cardno() {
		return official_cardno;
	}


	public void setOfficial_cardno(String official_cardno) {
		this.official_cardno = official_cardno;
	}


	public String getSp_code() {
		// Callers can test isEmpty() on the result without a null check, unless setSp_code was
		// given null.
		return sp_code;
	}


	public void setSp_code(String sp_code) {
		this.sp_code = sp_code;
	}


	public String getTsp_code() {
		return tsp_code;
	}


	public void setTsp_code(String tsp_code) {
		this.tsp_code = tsp_code;
	}


	public String getFullname() {
		return fullname;
	}


	public void setFullname(String fullname) {
		this.fullname = fullname;
	}


	public String getCustomer_id() {
		return customer_id;
	}


	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}


	public String getTaxpayer_code() {
		return taxpayer_code;
	}


	public void setTaxpayer_code(String taxpayer_code) {
		this.taxpayer_code = taxpayer_code;
	}
}
