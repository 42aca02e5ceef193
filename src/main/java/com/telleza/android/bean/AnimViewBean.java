/*
 * Serializable holder for a single flag telling whether an animation has ended.
 */
package com.telleza.android.bean;

import java.io.Serializable;

public class AnimViewBean  implements Serializable
{
	private boolean endAnim;

	public boolean isEndAnim()
	{
		return endAnim;
	}

	public void setEndAnim(boolean endAnim)
	{
		this.endAnim = endAnim;
	}
}
