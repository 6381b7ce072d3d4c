package com.syvitia.app.live.core.im.bean.respones;

public class UpGradeResponse {
	/** 当前升级的观众uin */
	public int	auin;

	/** 升级之后观众等级 */
	public int	alv;

	/** 观众升级之后经验值 */
	public long	aexp;

	/** 观众当前魅力等级 */
	public int	ruin;

	/** 观众升级之后魅力值 */
	public int	rlv;

	/** 观众升级之后经验值 */
	public long	rexp;
}
