/*
 * Builds a row from the bullet_text_row layout showing a title, an optional subtitle and an icon.
 * The layout is inflated with no parent, so it is not added to this LinearLayout; callers must
 * place the View returned by getView themselves.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class BulletTextRow extends LinearLayout 
{

	private View view;
	private TextView title;
	private TextView subText;
	private ImageView icon;
	
	public BulletTextRow(Context context, int titleId) 
	{
		this(context, titleId, 0, 0);
	}
	
	public BulletTextRow(Context context, int title, int subTitle, int iconResId) 
	{
		super(context);
		
		view = inflate(context, R.layout.bullet_text_row, null);

		this.title = (TextView) view.findViewById(R.id.titleText);
		this.subText = (TextView) view.findViewById(R.id.subTitleText);
		this.icon = (ImageView) view.findViewById(R.id.icon);
		
		this.title.setText(title);
		// A subtitle id of 0 leaves the subtitle text as the layout defines it.
		if (subTitle != 0)
			this.subText.setText(subTitle);
		this.icon.setImageResource(iconResId);
	}
	
	
	public View getView()
	{
		return view;
	}
}
