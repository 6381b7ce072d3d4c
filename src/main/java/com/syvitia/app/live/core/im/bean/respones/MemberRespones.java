/*
 * Member list reply: a total count, a count shown first, and per-member uin, status and gag
 * expiry.
 */
package com.syvitia.app.live.core.im.bean.respones;

import java.util.List;

public class MemberRespones {
	/**
	 * 记录数
	 */
	public int	Count;

	/**
	 * 首页展示的记录数
	 */
	public int	ShowCount;

	public List<Member> MemberList;

	public class Member {
		public long	Uin;

		/**
		 * 用户状态 1-正常 2-禁言
		 */
		public int	Status;
		
		/**
		 * 截止时间
		 */
		public int GagExpire;
	}
}
