/*
 * Lists user search results in a RecyclerView, one row per User showing the nickname and an
 * avatar. onCreateViewHolder inflates search_user, and onBindViewHolder passes the user at that
 * position to ItemViewHolder.bind. getItemCount reports zero for a null list. The list is kept by
 * reference, so outside changes to it appear only after the adapter is notified.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

/**
 * 搜索用户结果的适配器
 */
public class UserAdapter extends RecyclerView.Adapter
{

	private List<User> users;
	public UserAdapter(List<User> users)
	{
		this.users = users;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		final User user = users.get(position);

		if (holder instanceof ItemViewHolder)
		{
			((ItemViewHolder) holder).bind(user);
		}
	}

	@Override
	public int getItemCount()
	{
		return users != null ? users.size() : 0;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.avatar)
		ImageView img;
		public ItemViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(User user)
		{
			// A null user leaves the row showing whatever this recycled holder displayed before.
			if (user != null)
			{
				name.setText(user.nickname);
				// default_avatar shows until the image loads, and CircleCropTransformation is
				// applied to the loaded image.
				Glide.with(itemView.getContext()).load(user.avatar)
						.placeholder(R.drawable.default_avatar)
						.transform(new CircleCropTransformation(itemView.getContext()))
						.into(img);
				name.setText(user.nickname);
			}
		}
	}
}
