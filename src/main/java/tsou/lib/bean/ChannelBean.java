/*
 * Immutable record of one line of res/raw/channel: type, type id, channel id and title, read
 * through getters.
 */
package tsou.lib.bean;

public class ChannelBean {
	private String type, typeid, chid, title;

	public ChannelBean(String type, String typeid, String chid, String title) {
		this.type = type;
		this.typeid = typeid;
		this.chid = chid;
		this.title = title;
	}

	public String getType() { return type; }
	public String getTypeid() { return typeid; }
	public String getChid() { return chid; }
	public String getTitle() { return title; }
}
