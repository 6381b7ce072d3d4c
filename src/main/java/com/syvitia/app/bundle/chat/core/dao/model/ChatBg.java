/*
 * Holds one chat background record as a mutable bean: three constructors fill no fields, only the
 * id, or every field, and each field has a plain getter and setter. Numeric getters other than
 * getId hand back zero when their field is null, so readers can unbox them without a check, while
 * getId and every String getter pass null through. Setters store exactly what they are given, null
 * included.
 */
package com.syvitia.app.bundle.chat.core.dao.model;

/**
 * 聊天背景信息
 */
public class ChatBg {
	/**
	 * Unlike the other numeric fields, id has no zero fallback in getId, so a bean built with the
	 * no-argument constructor reports null until setId runs, and unboxing that into a long throws
	 * NullPointerException.
	 */
	private Long id;
	/**
	 * 背景名称
	 */
	private String name;
	/**
	 * 描述
	 */
	private String disc;
	/**
	 * 原图地址
	 */
	private String org_url;
	/**
	 * 缩略图地址
	 */
	private String thumb_url;
	/**
	 * 原图路径
	 */
	private String org_path;
	/**
	 * 缩略图路径
	 */
	private String thumb_path;
	/**
	 * 本地状态
	 */
	private Long status;
	/**
	 * 来源
	 */
	private Integer source;
	/**
	 * 创建时间
	 */
	private Long create_time;
	/**
	 * 作者
	 */
	private String author;
	/**
	 * 限制时间
	 */
	private String time_limit;
	/**
	 * 默认值为 0
	 */
	private Integer type1;
	/**
	 * 默认值为 0
	 */
	private Integer type2;
	/**
	 * 默认值为 0
	 */
	private Integer type3;
	/**
	 * 默认值为 0
	 */
	private Integer type4;
	/**
	 * 默认值为 0
	 */
	private Integer type5;
	/**
	 * 默认值为 0
	 */
	private Integer type6;
	/**
	 * 文字颜色 1
	 */
	private String font_color1;
	/**
	 * 文字颜色 2
	 */
	private String font_color2;
	/**
	 * 版本号
	 */
	private Integer version;
	
	public ChatBg() {
		super();
	}
	public ChatBg(Long id) {
		super();
		this.id = id;
	}
	/**
	 * Arguments are positional and many neighbours share a type, for example the six Integer type
	 * values or the four url and path Strings, so swapping two of them still compiles; keep the
	 * order matched to the field list when adding a field.
	 */
	public ChatBg(Long id, String name, String disc, String org_url,
			String thumb_url, String org_path, String thumb_path, Long status,
			Integer source, Long create_time, String author, String time_limit,
			Integer type1, Integer type2, Integer type3, Integer type4,
			Integer type5, Integer type6, String font_color1,
			String font_color2, Integer version) {
		super();
		this.id = id;
		this.name = name;
		this.disc = disc;
		this.org_url = org_url;
		this.thumb_url = thumb_url;
		this.org_path = org_path;
		this.thumb_path = thumb_path;
		this.status = status;
		this.source = source;
		this.create_time = create_time;
		this.author = author;
		this.time_limit = time_limit;
		this.type1 = type1;
		this.type2 = type2;
		this.type3 = type3;
		this.type4 = type4;
		this.type5 = type5;
		this.type6 = type6;
		this.font_color1 = font_color1;
		this.font_color2 = font_color2;
		this.version = version;
	}


	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDisc() {
		return disc;
	}
	public void setDisc(String disc) {
		this.disc = disc;
	}
	public String getOrg_url() {
		return org_url;
	}
	public void setOrg_url(String org_url) {
		this.org_url = org_url;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
	public String getOrg_path() {
		return org_path;
	}
	public void setOrg_path(String org_path) {
		this.org_path = org_path;
	}
	public String getThumb_path() {
		return thumb_path;
	}
	public void setThumb_path(String thumb_path) {
		this.thumb_path = thumb_path;
	}
	/**
	 * A null status reads as 0L, so a bean whose status was never set and one set to 0L look the
	 * same to callers; nothing in this class tells them apart.
	 */
	public Long getStatus() {
		if (status == null){
			return 0L;
		}
		return status;
	}
	public void setStatus(Long status) {
		this.status = status;
	}
	public Integer getSource() {
		if (source == null){
			return 0;
		}
		return source;
	}
	public void setSource(Integer source) {
		this.source = source;
	}
	public Long getCreate_time() {
		if (create_time == null){
			return 0L;
		}
		return create_time;
	}
	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getTime_limit() {
		return time_limit;
	}
	public void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}
	/**
	 * Each typeN getter follows the same rule: setType1(null) followed by getType1() yields 0,
	 * while setType1(3) yields 3.
	 */
	public Integer getType1() {
		if (type1 == null){
			return 0;
		}
		return type1;
	}
	public void setType1(Integer type1) {
		this.type1 = type1;
	}
	public Integer getType2() {
		if (type2 == null){
			return 0;
		}
		return type2;
	}
	public void setType2(Integer type2) {
		this.type2 = type2;
	}
	public Integer getType3() {
		if (type3 == null){
			return 0;
		}
		return type3;
	}
	public void setType3(Integer type3) {
		this.type3 = type3;
	}
	public Integer getType4() {
		if (type4 == null){
			return 0;
		}
		return type4;
	}
	public void setType4(Integer type4) {
		this.type4 = type4;
	}
	public Integer getType5() {
		if (type5 == null){
			return 0;
		}
		return type5;
	}
	public void setType5(Integer type5) {
		this.type5 = type5;
	}
	public Integer getType6() {
		if (type6 == null){
			return 0;
		}
		return type6;
	}
	public void setType6(Integer type6) {
		this.type6 = type6;
	}
	public String getFont_color1() {
		return font_color1;
	}
	public void setFont_color1(String font_color1) {
		this.font_color1 = font_color1;
	}
	public String getFont_color2() {
		return font_color2;
	}
	public void setFont_color2(String font_color2) {
		this.font_color2 = font_color2;
	}
	/**
	 * version falls back to 0 like the other counters, so a freshly built bean reports version 0
	 * rather than null.
	 */
	public Integer getVersion() {
		if (version == null){
			return 0;
		}
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	
	
}
