/*
 * Gson-mapped holder for a single vid string. objectFromData returns null, not an empty object,
 * for null or empty input, and otherwise parses the JSON.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class VoteDelEntity implements Serializable {
	private static final long serialVersionUID = -3316195613625991482L;
	private String            vid;

	public static VoteDelEntity objectFromData(String str) {
		if(TextUtils.isEmpty(str)) {
			return null;
		}
		return new Gson().fromJson(str, VoteDelEntity.class);
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
