/*
 * Renders an order's product items as rows in a vertical list, totals their prices and wires the
 * order's action buttons by order status. A caller passes in the order and a progress handler with
 * loadOrderBean, and onResume (or a direct updateView call) rebuilds everything. Row views come
 * from a pool of holders that are reused whenever their view is detached. Row and button clicks
 * open detail, certificate, payment or evaluation screens, or send refund and cancel requests
 * through ApiClient with the stored handler.
 */
package com.telleza.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;
import app.storage.MemoryCache;

import com.telleza.android.AppConfig;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.ui.OpenWebActivity;
import com.telleza.android.ui.UserOrderDetailActivity;
import com.telleza.android.ui.UserOrderEvaluateActivity;
import com.telleza.android.ui.daytour.DaytourDetailActivity;
import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ImageLoaderHelper;
import com.telleza.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.zw.android.framework.ioc.InjectCore;
import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;
import org.zw.android.framework.util.StringUtils;

/**
 * 订单商品信息展示
 */
@InjectLayout(layout = R.layout.item_order_products_layout)
public class OrderProductLayout extends BaseLinearlayout {

	/**
	 * These view fields are only populated once init has called InjectCore.injectUIProperty.
	 */
	@InjectView(id = R.id.item_order_product_count)
	TextView countTxt;
	
	@InjectView(id = R.id.item_order_price)
	TextView totalPrice;
	
	@InjectView(id = R.id.item_order_product_layout)
	LinearLayout productLayout;
	
	@InjectView(id = R.id.item_order_bnt_1)
	Button bnt1;
	
	@InjectView(id = R.id.item_order_bnt_2)
	Button bnt2;
	
	@InjectView(id = R.id.item_order_bnt_layout)
	RelativeLayout bntLayout;
	
	@InjectView(id = R.id.item_order_end_line)
	View endLine;
	
	public OrderProductLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderProductLayout(Context context) {
		super(context);
		init();
	}

	/**
	 * Set only by loadOrderBean. Click listeners read mOrder when clicked, not when created, so a
	 * later loadOrderBean changes what existing listeners act on.
	 */
	OrderBean mOrder;
	
	ProgressHandler mOrderHandler;
	
	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		InjectCore.injectUIProperty(this);
	}
	
	/**
	 * Only stores the order and handler; nothing is redrawn until onResume or updateView runs.
	 */
	public void loadOrderBean(OrderBean order, ProgressHandler handler) {
		mOrder = order;
		mOrderHandler = handler;
	}
	
	@Override
	public void onResume() {
		// A resume always rebuilds with editActions true, so unpaid orders can get both the pay
		// and the cancel handlers.
		updateView(true);
	}

	private List<OrderProductViewHolder> viewHolders = new ArrayList<OrderProductViewHolder>();
	
	// Reuses a holder whose view is currently detached, otherwise inflates a new one
	private OrderProductViewHolder getViewHolder() {
		for(OrderProductViewHolder holder : viewHolders) {
			if(holder.view.getParent() == null) return holder;
		}
		OrderProductViewHolder holder = new OrderProductViewHolder();
		// injectOriginalObject inflates the holder's @InjectLayout, fills its fields and returns
		// the root view, which becomes the holder's pooled row.
		holder.view = InjectCore.injectOriginalObject(holder);
		viewHolders.add(holder);
		return holder;
	}
	
	
	/**
	 * Running sum that is reset only when mOrder is non-null, so it keeps its previous value if
	 * the order is null.
	 */
	double mTotalPrice;
	public void updateView(boolean editActions) {
		// Clearing first frees every pooled holder for reuse, and it also leaves the list empty
		// when there is no order.
		productLayout.removeAllViews();
		if(mOrder != null) {
			mTotalPrice = 0;
			final int count = mOrder.getItems().size();
			int ostatus = mOrder.getOstatus();
			for (int i = 0; i < count; i++) {
				final ShopcartItemBean bean =  mOrder.getItems().get(i);
				OrderProductViewHolder holder = getViewHolder();
				View itemView = holder.view;
				holder.pName.setText(bean.getPname());
				ImageLoaderHelper.getImageLoader().displayImage(bean.getPcover(), holder.pIcon, ImageLoaderHelper.fadeOptions);
				holder.pTime.setText("出行日期: " + bean.getPtravelertime());
				holder.pVisitor.setText("出行人数: " + String.valueOf(bean.getPtravelernum()));
				holder.pDuration.setText(bean.getPtravelerlong());
				// Adult price is truncated to an int, so 199.9 displays as ￥199.
				holder.pPrice.setText("￥" + ((int)bean.getPriceBean().getAdultPrice()));
				holder.pCount.setText("x" + String.valueOf(bean.getPtravelernum()));
				holder.pLoc.setText(bean.getPlocation());
				// Type 3 gets one label and badge, and every other type gets the other. Both
				// branches set both properties because holders are reused.
				if(bean.getPtype() == 3) {
					holder.pTypename.setText("短线");
					holder.pTypename.setBackgroundResource(R.drawable.ic_order_product_type);
				} else {
					holder.pTypename.setText("长线");
					holder.pTypename.setBackgroundResource(R.drawable.ic_order_product_type_l);
				}
				// Sums each item's own total price rather than unit price times count. For
				// example, items of 120.5 and 80.7 give 201.2, which is shown as ￥201.
				mTotalPrice += bean.getPtotalprice();
				itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent();
						intent.putExtra("_pid", bean.getPid());
						// Type 3 items open the order detail screen (with the order cached under
						// "_order") when travelers are editable, and the day tour detail screen
						// otherwise. Other types go through openLongTripDetail, so the intent is
						// unused for them.
						if(bean.getPtype() == 3) {
							if(mOrder.isEdittraveler()) {
								MemoryCache.put("_order", mOrder);
								intent.setClass(mActivity, UserOrderDetailActivity.class);
							} else {
								intent.setClass(mActivity, DaytourDetailActivity.class);
							}
							mActivity.startActivityWithAnim(intent);
						} else {
							ActivityNavigator.openLongTripDetail(mActivity, bean.getPid());
						}
					}
				});
				// INVISIBLE keeps the link's space in the row. Visibility is set in both branches
				// because a reused holder may have shown a certificate before.
				if(StringUtils.isEmpty(bean.getPcertificates())) {
					holder.pCertificate.setVisibility(View.INVISIBLE);
				} else {
					holder.pCertificate.setVisibility(View.VISIBLE);
					holder.pCertificate.setText(Html.fromHtml("<u>查看电子凭证</u>"));
					holder.pCertificate.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final Intent intent = new Intent();
							intent.setClass(mActivity, OpenWebActivity.class);
							intent.putExtra("web_title", "电子凭证");
							intent.putExtra("web_url", bean.getPcertificates());
							intent.putExtra("show_dialog", true);
							mActivity.startActivityWithAnim(intent);
						}
					});
				}
				
				productLayout.addView(itemView);
			}
			countTxt.setText("共" + String.valueOf(count) + "个产品");
			totalPrice.setText("￥" + (int) mTotalPrice);
			// Listeners are cleared after the buttons are styled, so no handler from an earlier
			// order or status survives. Statuses not matched below leave the buttons without click
			// handlers.
			ViewUtil.updateOrderActions(mOrder, bntLayout, bnt1, bnt2);
			bnt1.setOnClickListener(null);
			bnt2.setOnClickListener(null);
			
			// For an unpaid order with editActions, an order for which hasPtype4Item is true gets
			// a lone cancel button. Other unpaid orders keep pay on bnt1 and cancel on bnt2.
			// Without editActions, only cancel is offered.
			if(ostatus == AppConfig.ORDER_STATUS_UNPAID) {
				if(editActions) {
					if(ViewUtil.hasPtype4Item(mOrder)) {
						bnt1.setVisibility(View.VISIBLE);
						bnt2.setVisibility(View.GONE);
						bnt1.setText("  取消订单   ");
						bnt1.setTextColor(Color.parseColor("#5f646e"));
						bnt1.setBackgroundResource(R.drawable.ic_order_bnt_payment_cancel);
						bnt1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								cancelOrder();
							}
						});
						// Returning here skips the pay and cancel pair below.
						return;
					}
					bnt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ActivityNavigator.openPayOrder(mActivity, mOrder);
						}
					});
					bnt2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cancelOrder();
						}
					});
				} else {
					bnt1.setVisibility(View.VISIBLE);
					bnt2.setVisibility(View.GONE);
					bnt1.setText("  取消订单   ");
					bnt1.setTextColor(Color.parseColor("#5f646e"));
					bnt1.setBackgroundResource(R.drawable.ic_order_bnt_payment_cancel);
					bnt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cancelOrder();
						}
					});
				}
			} else if(ostatus == AppConfig.ORDER_STATUS_BOOKING || ostatus == AppConfig.ORDER_STATUS_BOOKED) {
				// A booking or booked order's first button sends a refund request straight away,
				// with no confirmation dialog.
				bnt1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ApiClient.applyRefund(mOrder, mOrderHandler);
					}
				});
			} else if(ostatus == AppConfig.ORDER_STATUS_DONE) {
				// The order reaches the evaluation screen through MemoryCache under "_order", not
				// through the intent.
				bnt1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MemoryCache.put("_order", mOrder);
						Intent intent = new Intent();
						intent.setClass(mActivity, UserOrderEvaluateActivity.class);
						mActivity.startActivityWithAnim(intent);
					}
				});
			}
		}
	}
	
	/**
	 * Touching outside the dialog does not close it. Only the confirm button sends the cancel
	 * request, with the currently stored order and handler, and the cancel button does nothing.
	 */
	final void cancelOrder() {
    	DialogWarring dialog = new DialogWarring(mActivity);
    	dialog.setCanceledOnTouchOutside(false);
		dialog.setContent("确定取消该订单？");
		dialog.setLeftButton("取消");
		dialog.setRightButton("确定");
		dialog.setOnRemoveListener(new DialogWarring.RemoveListener() {
			
			@Override
			public void onConfirm() {
				ApiClient.cancelOrder(mOrder, mOrderHandler);
			}
			
			@Override
			public void onCancel() {}
		});
		dialog.show();
    }
	
	/**
	 * One holder is created per row. Its view field holds the inflated root that gets added to
	 * productLayout.
	 */
	@InjectLayout(layout = R.layout.item_order_product_layout)
	private class OrderProductViewHolder {
		
		@InjectView(id = R.id.item_order_product_icon)
		RecycledImageView pIcon;
		@InjectView(id = R.id.item_order_product_type_name)
		TextView pTypename;
		@InjectView(id = R.id.item_order_product_name)
		TextView pName;
		@InjectView(id = R.id.item_order_product_time)
		TextView pTime;
		@InjectView(id = R.id.item_order_product_price)
		TextView pPrice;
		@InjectView(id = R.id.item_order_product_price_count)
		TextView pCount;
		@InjectView(id = R.id.item_order_product_time_duration)
		TextView pDuration;
		@InjectView(id = R.id.item_order_product_visitor)
		TextView pVisitor;
		@InjectView(id = R.id.item_order_product_location)
		TextView pLoc;
		@InjectView(id = R.id.item_order_product_certificate)
		TextView pCertificate;
		
		View view;
	}

	@Override
	public void onDestory() {
		// Only drops the pool's references; rows already attached to productLayout stay until the
		// next removeAllViews.
		viewHolders.clear();
	}

	/**
	 * Callers may restyle these buttons, but each updateView restyles them again and replaces
	 * their listeners.
	 */
	public Button getProductButton1() {
		return bnt1;
	}

	public Button getProductButton2() {
		return bnt2;
	}

	public RelativeLayout getButtonLayout() {
		return bntLayout;
	}

	public View getEndLine() {
		return endLine;
	}
	
	/**
	 * Applies the same dimension to both sides of the end line. The cast requires the end line's
	 * layout params to be LinearLayout.LayoutParams.
	 */
	public void setLeftMargin() {
		int divide = getContext().getResources().getDimensionPixelSize(R.dimen.margin_left_rigth);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) endLine.getLayoutParams();
		params.leftMargin = divide;
		params.rightMargin = divide;
		endLine.setLayoutParams(params);
	}
	
	/**
	 * Returns the sum from the last rebuild with a non-null order, or 0 if no such rebuild has
	 * happened.
	 */
	public double getTotalPrice() {
		return mTotalPrice;
	}
}
