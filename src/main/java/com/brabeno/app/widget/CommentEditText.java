/*
 * An EditText that remembers which user a comment replies to; when Back reaches it before the
 * input method and the text is empty, it restores the prompt hint and clears that user id, so the
 * next comment is no longer a reply.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {

	/**
	 * Empty string means no reply target, and the Back handler puts this value back.
	 */
	private String replyUserId = "";
	
	public CommentEditText(Context context) {
		super(context);
	}
    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

    public CommentEditText(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
	}
    
    public void setReplyUserId(String replyUserId){
    	this.replyUserId=replyUserId;
    }
    
    public String getReplyUserId(){
    	return replyUserId;
    }

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			String content=getText().toString();
			if (content == null||"".equals(content)) { // 内容为空时按返回键，重置提示和回复对象
		    	setText("");
		    	setHint("请输入评论内容");
		    	replyUserId="";
			}
		} 
		return super.dispatchKeyEventPreIme(event);
	}

}
