/*
 * Extra vote information attached to a message: a join flag, the VoteItem options, the VoteInfo
 * header and the ids of options already voted, with accessors and a toString covering all four.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class MsgExtinfo implements Serializable {

	/**
	 * An explicit serialVersionUID keeps older serialized copies readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 7737279618889963134L;
	private String is_join;
	private List<VoteItem> item;
	private VoteInfo info;
	private List<String> voted_item;//已投票的选项id
    @Override
    public String toString() {
        return "MsgExtinfo{" +
                "is_join='" + is_join + '\'' +
                ", item=" + item +
                ", info=" + info +
                ", voted_item=" + voted_item +
                '}';
    }

    /**
     * Returns the stored list itself; nothing here checks that these ids appear in item.
     */
    public List<String> getVoted_item() {
        return voted_item;
    }

    public void setVoted_item(List<String> voted_item) {
        this.voted_item = voted_item;
    }

    public List<VoteItem> getItem() {
		return item;
	}
	public void setItem(List<VoteItem> item) {
		this.item = item;
	}
	public VoteInfo getInfo() {
		return info;
	}
	public void setInfo(VoteInfo info) {
		this.info = info;
	}
	public String getIs_join() {
		return is_join;
	}
	public void setIs_join(String is_join) {
		this.is_join = is_join;
	}
	
	
}
