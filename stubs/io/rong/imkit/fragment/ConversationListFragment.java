/* Plain stand-in for the RongCloud IM kit's conversation list (not served on any registry): a plain fragment that
 * lists the chat client's conversations, latest first; a click opens the conversation through RongIM. */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Rebuilds the list only from setUri and onCreateView. Unlike the RongCloud kit's conversation
 * list, this stub does not refresh itself when messages arrive, so a caller must call setUri again
 * to update it.
 */
public class ConversationListFragment extends Fragment {
	private Uri uri;
	private LinearLayout list;

	/** The kit's rong://package/conversationlist?type=aggregated uri; it refreshes the list. */
	public void setUri(Uri uri) {
		this.uri = uri;
		refresh();
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(inflater.getContext());
		list = new LinearLayout(inflater.getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);
		refresh();
		return scroll;
	}

	private void refresh() {
		if (list == null) {
			return;
		}
		list.removeAllViews();
		for (final Conversation conversation : RongIMClient.getInstance().getConversationList()) {
			TextView item = new TextView(list.getContext());
			String latest = conversation.getLatestMessage() instanceof TextMessage
					? ((TextMessage) conversation.getLatestMessage()).getContent() : "";
			String title = conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
			item.setText(title + (conversation.getUnreadMessageCount() > 0 ? " (" + conversation.getUnreadMessageCount() + ")" : "") + "\n" + latest);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RongIM.getInstance().startConversation(v.getContext(), conversation.getConversationType(),
							conversation.getTargetId(), conversation.getConversationTitle());
				}
			});
			list.addView(item);
		}
	}
}
