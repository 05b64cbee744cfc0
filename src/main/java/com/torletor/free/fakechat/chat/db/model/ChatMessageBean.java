/*
 * Holds one chat message's data as a mutable bean with no validation or logic: sender identity,
 * text, time, two integer type codes, voice clip length and locations, send state and image
 * locations. It is built either all at once through the fifteen-argument constructor, or empty
 * through the no-argument constructor and then filled through setters; each getter returns the
 * stored value unchanged.
 */
package com.torletor.free.fakechat.chat.db.model;

public class ChatMessageBean {
	/**
	 * A boxed Long, so unlike the int and float fields it can hold null.
	 */
	private Long   id;
	private String UserId;
	private String UserName;
	private String UserHeadIcon;
	private String UserContent;
	private String time;
	
	/**
	 * Both type and messagetype are plain int codes; nothing here checks their range or relates
	 * one to the other.
	 */
	private int    type;
	private int    messagetype;
	private float  UserVoiceTime;
	
	private String UserVoicePath;
	private String UserVoiceUrl;
	
	private int sendState;
	private String imageUrl;
	private String imageIconUrl;
	private String imageLocal;
	/**
	 * Parameters are assigned by position, so swapping two neighbouring String arguments, such as
	 * imageUrl and imageIconUrl, still compiles but stores each value in the wrong field.
	 */
	public ChatMessageBean(Long id, String userId, String userName,
			String userHeadIcon, String userContent, String time, int type,
			int messagetype, float userVoiceTime, String userVoicePath,
			String userVoiceUrl, int sendState, String imageUrl,
			String imageIconUrl, String imageLocal) {
		super();
		this.id = id;
		// No "this." is needed here because Java is case-sensitive, so the field UserId is not
		// shadowed by the parameter userId.
		UserId = userId;
		UserName = userName;
		UserHeadIcon = userHeadIcon;
		UserContent = userContent;
		this.time = time;
		this.type = type;
		this.messagetype = messagetype;
		UserVoiceTime = userVoiceTime;
		UserVoicePath = userVoicePath;
		UserVoiceUrl = userVoiceUrl;
		this.sendState = sendState;
		this.imageUrl = imageUrl;
		this.imageIconUrl = imageIconUrl;
		this.imageLocal = imageLocal;
	}
	public Long getId() {
		return id;
	}
	public String getImageIconUrl() {
		return imageIconUrl;
	}
	public String getImageLocal() {
		return imageLocal;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public int getMessagetype() {
		return messagetype;
	}
	public int getSendState() {
		return sendState;
	}
	public String getTime() {
		return time;
	}
	public int getType() {
		return type;
	}
	public String getUserContent() {
		return UserContent;
	}
	public String getUserHeadIcon() {
		return UserHeadIcon;
	}
	public String getUserId() {
		return UserId;
	}
	public String getUserName() {
		return UserName;
	}
	public String getUserVoicePath() {
		return UserVoicePath;
	}
	public float getUserVoiceTime() {
		return UserVoiceTime;
	}
	public String getUserVoiceUrl() {
		return UserVoiceUrl;
	}
	/**
	 * Accepts null, which clears the id.
	 */
	public void setId(Long id) {
		this.id = id;
	}
	public void setImageIconUrl(String imageIconUrl) {
		this.imageIconUrl = imageIconUrl;
	}
	public void setImageLocal(String imageLocal) {
		this.imageLocal = imageLocal;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserContent(String userContent) {
		UserContent = userContent;
	}
	public void setUserHeadIcon(String userHeadIcon) {
		UserHeadIcon = userHeadIcon;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setUserVoicePath(String userVoicePath) {
		UserVoicePath = userVoicePath;
	}
	public void setUserVoiceTime(float userVoiceTime) {
		UserVoiceTime = userVoiceTime;
	}
	public void setUserVoiceUrl(String userVoiceUrl) {
		UserVoiceUrl = userVoiceUrl;
	}
	/**
	 * Leaves every String and the id null, and type, messagetype, sendState and UserVoiceTime at
	 * 0, until the setters run.
	 */
	public ChatMessageBean() {
		super();
	}
	
	
	

	
	
	
	
}
