/*
 * Order data for one purchase, filled through setters and turned into a JSON object by toJson.
 * PayManager reads the uid and the registered goods id, and sends the whole JSON as the billing
 * payload, where the paid purchase returns it as developerPayload.
 */
package com.ixraro.isdk.pay.entiy;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayEntity {

	private String uId;
	private String groupId;
	private String roleId;
	private String roleName;
	private String pushInfo;
	private String goodsId;
	/**
	 * PayManager passes this value to GooglePlayBilling.purchase as the SKU.
	 */
	private String goodsRegistId;
	private String goodsName;
	private String goodsDesc;
	/**
	 * Price and count are kept as strings exactly as given, for example "9.99".
	 */
	private String goodsPrice;
	private String goodsNum;

	public String getUId(){
		return uId;
	}

	public void setUId(String uId){
		this.uId = uId;
	}

	public void setGroupId(String groupId){
		this.groupId = groupId;
	}

	public void setRoleId(String roleId){
		this.roleId = roleId;
	}

	public void setRoleName(String roleName){
		this.roleName = roleName;
	}

	public void setPushInfo(String pushInfo){
		this.pushInfo = pushInfo;
	}

	public void setGoodsId(String goodsId){
		this.goodsId = goodsId;
	}

	public String getGoodsRegistId(){
		return goodsRegistId;
	}

	public void setGoodsRegistId(String goodsRegistId){
		this.goodsRegistId = goodsRegistId;
	}

	public void setGoodsName(String goodsName){
		this.goodsName = goodsName;
	}

	public void setGoodsDesc(String goodsDesc){
		this.goodsDesc = goodsDesc;
	}

	public String getGoodsPrice(){
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice){
		this.goodsPrice = goodsPrice;
	}

	public void setGoodsNum(String goodsNum){
		this.goodsNum = goodsNum;
	}

	public String toJson(){
		// The LinkedHashMap keeps the keys in the order they are written here, and the uId field
		// goes out under the key uid.
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("uid", uId);
		json.put("groupId", groupId);
		json.put("roleId", roleId);
		json.put("roleName", roleName);
		json.put("pushInfo", pushInfo);
		json.put("goodsId", goodsId);
		json.put("goodsRegistId", goodsRegistId);
		json.put("goodsName", goodsName);
		json.put("goodsDesc", goodsDesc);
		json.put("goodsPrice", goodsPrice);
		json.put("goodsNum", goodsNum);
		return new JSONObject(json).toString();
	}
}
