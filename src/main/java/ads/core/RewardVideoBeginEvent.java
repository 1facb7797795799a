package ads.core;

public final class RewardVideoBeginEvent extends BaseRequest {
	@ie.c_2("cri")
	private String cri;
	@ie.c_2("place")
	private String place;
	@ie.c_2("sid")
	private String sid;
	@ie.c_2("source")
	private String source = "ssp";

	/**
	 * This class never reassigns source, so every instance keeps "ssp".
	 */
	public RewardVideoBeginEvent(String cri, String place, String sid) {
		this.cri = cri;
		this.place = place;
		this.sid = sid;
	}

	@Override
	public final String getModuleName() {
		return "adflysdk_rewarded_video";
	}

	@Override
	public final String getEventName() {
		return "rewardVideoPlayBegin";
	}
}
