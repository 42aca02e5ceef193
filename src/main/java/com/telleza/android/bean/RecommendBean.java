/*
 * Collects the recommendation feed in four final lists: top slides, short trips, long trips and
 * attractions. It also keeps each section's JSON text alongside as a separate string. The lists
 * are created in the constructor, and their getters return them live.
 */
package com.telleza.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendBean implements Serializable {

	private final List<SlideBean> topSlides;
	private final List<ShortTermBean> shortTrips;
	private final List<LongTripBean> longTrips;
	private final List<AttractionBean> attractions;
	// json
	private String slideJson, shortTripJson, longTripJson, attractionJson;

	/**
	 * With no input, the bean still reads as four empty lists and four null strings.
	 */
	public RecommendBean() {
		topSlides = new ArrayList<SlideBean>();
		shortTrips = new ArrayList<ShortTermBean>();
		longTrips = new ArrayList<LongTripBean>();
		attractions = new ArrayList<AttractionBean>();
	}

	/**
	 * The three add methods skip null. Attractions has no add method, so it is filled only through
	 * the list that getAttractions returns.
	 */
	public void addLongTripBean( LongTripBean recommendBean ) {
		if ( recommendBean != null ) {
			this.longTrips.add( recommendBean );
		}
	}

	public void addShortTermBean( ShortTermBean shortTermBean ) {
		if ( shortTermBean != null ) {
			this.shortTrips.add( shortTermBean );
		}
	}

	public void addSlideBean( SlideBean slideBean ) {
		if ( slideBean != null ) {
			this.topSlides.add( slideBean );
		}
	}

	public String getAttractionJson() {
		return attractionJson;
	}

	public List<AttractionBean> getAttractions() {
		return attractions;
	}

	public String getLongTripJson() {
		return longTripJson;
	}

	public List<LongTripBean> getLongTrips() {
		return longTrips;
	}

	public String getShortTripJson() {
		return shortTripJson;
	}

	public List<ShortTermBean> getShortTrips() {
		return shortTrips;
	}

	public String getSlideJson() {
		return slideJson;
	}

	public List<SlideBean> getTopSlides() {
		return topSlides;
	}

	public void setAttractionJson( String attractionJson ) {
		this.attractionJson = attractionJson;
	}

	public void setLongTripJson( String longTripJson ) {
		this.longTripJson = longTripJson;
	}

	public void setShortTripJson( String shortTripJson ) {
		this.shortTripJson = shortTripJson;
	}

	public void setSlideJson( String slideJson ) {
		this.slideJson = slideJson;
	}
}
