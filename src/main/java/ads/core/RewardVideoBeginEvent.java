/*
 * Request body for the rewarded-video play-begin event, serialized by Gson under the JSON names in
 * @SerializedName. source is fixed at "ssp", and the module and event names are constants.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class RewardVideoBeginEvent extends BaseRequest {
	@SerializedName("cri")
	private String cri;
	@SerializedName("place")
	private String place;
	@SerializedName("sid")
	private String sid;
	@SerializedName("source")
	private String source = "ssp";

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
