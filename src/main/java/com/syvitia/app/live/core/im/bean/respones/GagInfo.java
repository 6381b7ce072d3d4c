package com.syvitia.app.live.core.im.bean.respones;

/**
 * OpType covers both gags (0 and 1) and admin changes (2 and 3), so not every GagInfo is a gag.
 */
public class GagInfo {
	/** 禁言/解禁的uin */
	public int  GagUin;
	
	/** 一次禁言的时长（分钟） */
	public int  GagTimeLen;
	
	/** ulong	禁言截止时间 */
	public int  GagExpire;
	
	/**
	 * ulong	0：设定禁言；1：解除禁言；2：设定管理员；3：解除管理员
	 */
	public int	OpType;
	
	/**
	 * 管理员uin
	 */
	public int	AdminUin;
	
	/** String	频道ID,解禁的时候，0值说明是全员解禁 */
	public int	StudoiId;
	
	/** ulong	用户权限 */
	public long AdminAccess;
	
	/** String	管理员昵称 */
	public String AdminNickName;
	
	/** ulong	用户等级 */
	public long AdminUserLV;
	
	
}
