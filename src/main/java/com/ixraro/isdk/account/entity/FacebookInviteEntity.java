/*
 * Carries the outcome of a Facebook invite, which is the request id and the invited friends' ids,
 * and can render both as one JSON object.
 */
package com.ixraro.isdk.account.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookInviteEntity {

	private String requestId;
	private List<String> friendsIdList;

	public FacebookInviteEntity(String requestId, List<String> friendsIdList){
		this.requestId = requestId;
		this.friendsIdList = friendsIdList;
	}

	public String getRequestId(){
		return requestId;
	}

	public List<String> getFriendsIdList(){
		return friendsIdList;
	}

	public String toJson(){
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("requestId", requestId);
		// The list is written as a JSON array, so friends f1 and f2 give ["f1","f2"].
		json.put("friendsIdList", friendsIdList);
		return new JSONObject(json).toString();
	}
}
