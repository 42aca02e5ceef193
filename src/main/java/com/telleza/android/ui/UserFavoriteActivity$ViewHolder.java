/*
 * Holds the views of one favorite-list row from item_favorite_layout, along with the activity that
 * owns it.
 */
package com.telleza.android.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telleza.android.R;

import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.item_favorite_layout)
class UserFavoriteActivity$ViewHolder {
  final UserFavoriteActivity favoriteActivity;
  /**
   * Only the activity is set here. The view fields are filled by the injection framework, not by
   * this constructor.
   */
  UserFavoriteActivity$ViewHolder(UserFavoriteActivity activity){
    this.favoriteActivity = activity;
  }
  @InjectView(id = R.id.item_favorite_bean_ratingbar)
  RatingBar ratingBar;
  @InjectView(id = R.id.item_favorite_bean_subject)
  TextView subject;
  @InjectView(id = R.id.item_favorite_bean_viewcount)
  TextView viewCount;
  @InjectView(id = R.id.item_favorite_bean_cycle)
  TextView cycle;
  @InjectView(id = R.id.item_favorite_bean_icon)
  ImageView icon;
  @InjectView(id = R.id.remove)
  Button bntDelete;
  @InjectView(id = R.id.item_info_route_container)
  LinearLayout route;
}
