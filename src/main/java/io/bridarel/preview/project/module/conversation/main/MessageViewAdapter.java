/*
 * Feeds a RecyclerView from a list of MessageViewContainer views. Each row inflates a holder
 * layout, and the holder's rl_root frame receives one ready-made container. That container is
 * first taken out of any earlier parent. The list is shown in reverse order, so its last element
 * lands at position 0. Callers own the list and may swap it through the setter; the click listener
 * is only stored and returned.
 */
package io.bridarel.preview.project.module.conversation.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.conversation.main.message.view.MessageViewContainer;

import java.util.ArrayList;

public class MessageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private ArrayList<MessageViewContainer> messageViewContainers = new ArrayList<MessageViewContainer>();
  private MessageViewAdapterOnItemClick messageViewAdapterOnItemClick;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.misc_message_view_holder,
        parent,
        false
    );
    return new MessageViewViewHolder(rootView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Reverse index: with 5 containers, position 0 shows index 4 and position 4 shows index 0.
    MessageViewContainer messageViewContainer = getMessageViewContainers().get(getItemCount() - position - 1);

    MessageViewViewHolder messageViewViewHolder = (MessageViewViewHolder) holder;
    // A recycled holder may still hold another row's container, and a view can have only one
    // parent, so the container is detached from its old row before being added here.
    messageViewViewHolder.rl_root.removeAllViews();
    if (messageViewContainer.getParent() != null) {
      ((ViewGroup) messageViewContainer.getParent()).removeView(messageViewContainer);
    }

    messageViewViewHolder.rl_root.addView(messageViewContainer);
  }

  @Override
  public int getItemCount() {
    return getMessageViewContainers().size();
  }

  public ArrayList<MessageViewContainer> getMessageViewContainers() {
    return messageViewContainers;
  }

  public void setMessageViewContainers(ArrayList<MessageViewContainer> messageViewContainers) {
    this.messageViewContainers = messageViewContainers;
  }

  public MessageViewAdapterOnItemClick getMessageViewAdapterOnItemClick() {
    return messageViewAdapterOnItemClick;
  }

  public void setMessageViewAdapterOnItemClick(MessageViewAdapterOnItemClick messageViewAdapterOnItemClick) {
    this.messageViewAdapterOnItemClick = messageViewAdapterOnItemClick;
  }

  /**
   * Reverses the list in place by recursion: it removes the head, reverses the rest, then appends
   * the head, so [a,b,c] becomes [c,b,a]. The same list object is returned.
   */
  public ArrayList<MessageViewContainer> reverseArrayList(ArrayList<MessageViewContainer> list) {
    if (list.size() > 1) {
      MessageViewContainer value = list.remove(0);
      reverseArrayList(list);
      list.add(value);
    }
    return list;
  }

  public static class MessageViewViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;
    public MessageViewViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }

  }

}
