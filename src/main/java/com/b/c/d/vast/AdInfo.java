/*
 * Turns the root element of an ad response into a tree of ad objects, and gives no-op defaults for
 * the callback and ad listing methods that subclasses override. parseAd first asks parseAdFormat
 * for the format and builds ads only for VAST. With several Ad elements it returns a
 * CompositeAdInfo, which holds one VastWrapperAd or VastInlineAd per Ad for version 2.0. With one
 * Ad in version 2.0 it returns that wrapper or inline ad. Every other case returns null.
 */
package com.b.c.d.vast;

import com.ads.core.ad.vast.model.types.VastInlineAd;
import com.ads.core.ad.vast.model.types.VastWrapperAd;
import com.ads.sdk.core.vast.request.data.AdRequest;
import com.ads.sdk.core.vast.model.AdFormat;
import com.ads.log.CallerLog;
import com.ads.util.XmlUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * this is the core base object of the abstraction
 * it will contain informations about the Ad, the media based on accessor functions
 * from this class.
 *
 */
public class AdInfo implements AdCallback
{
	/**
	 * Stays empty here; CompositeAdInfo sets it to "composite".
	 */
	public String adType = "";
	/**
	 * A parent CompositeAdInfo reads this to tell whether this child has finished loading;
	 * CompositeAdInfo sets it once its request completes.
	 */
	protected boolean wrapped = false;

	public AdInfo(){}


	/**
	 *
	 * @param vastXml <Vast/> or <AdTemplate/> element
	 * @return the format and version of the response
	 */
	public static AdFormat parseAdFormat(Element vastXml)
	{
		AdFormat adFormat;

		// The "template" test runs first, so a tag holding both words counts as VAST 1.1, and a
		// tag holding neither falls to ADSWIZZ 1.6. Matching uses a lower-cased copy, so <VAST>
		// and <vast> both give 2.0.
		if (vastXml.getTagName().toLowerCase().contains("template"))
		{
			adFormat = new AdFormat("VAST", "1.1");
		}
		else if (vastXml.getTagName().toLowerCase().contains("vast"))
		{
			adFormat = new AdFormat("VAST", "2.0");
		}
		else
		{
			adFormat = new AdFormat("ADSWIZZ", "1.6");
		}
		return adFormat;
	}

	public static AdInfo parseAd(Element vastXml)
	{
		AdFormat adFormat = parseAdFormat(vastXml);

		if (adFormat.getType().equalsIgnoreCase("VAST"))
		{
			// getElementsByTagName searches all descendants, so Ad elements nested at any depth
			// are counted.
			int numberOfAds = vastXml.getElementsByTagName("Ad").getLength();
			CallerLog.logVerbose("numberOfAds=" + numberOfAds);
			if (numberOfAds > 1)
			{
				// Vast contains more than one ad, they are collected in a composite
				CompositeAdInfo multipleAdInfo = new CompositeAdInfo();

				// For version 1.1 this branch is skipped and the composite is returned with no
				// children.
				if (adFormat.getVersion().equals("2.0"))
				{
					NodeList adListRaw = vastXml.getElementsByTagName("Ad");

					for (int i = 0; i < adListRaw.getLength(); ++i)
					{
						Element adXml = (Element) adListRaw.item(i);

						AdInfo singleAdParsed; // reconstruct the ad
						// An Ad with a Wrapper child becomes a VastWrapperAd; any other Ad is
						// parsed as inline.
						if (XmlUtils.getChildTagName(adXml, true, "Wrapper", "InLine").equalsIgnoreCase("Wrapper"))
						{
							Element wrapElement = XmlUtils.findElementByTag(adXml, "Wrapper", true);
							singleAdParsed = new VastWrapperAd(wrapElement);
						}
						else
						{
							Element inLineElem = XmlUtils.findElementByTag(adXml, "InLine", true);
							singleAdParsed = new VastInlineAd(inLineElem);
						}
						multipleAdInfo.addChild(singleAdParsed);
					}
				}
				return multipleAdInfo;
			}
			else if (numberOfAds > 0)
			{
				Element adXml = XmlUtils.findElementByTag(vastXml, "Ad", true);
				CallerLog.logVerbose("adXML=" + adXml);
				// With a single Ad, only version 2.0 builds an ad; a 1.1 response falls through to
				// the null return.
				if (adFormat.getVersion().equals("2.0"))
				{
					if (XmlUtils.getChildTagName(adXml, true, "Wrapper", "InLine").equalsIgnoreCase("Wrapper"))
					{
						CallerLog.logVerbose("Wrapper ad");
						Element wrapElement = XmlUtils.findElementByTag(adXml, "Wrapper", true);
						return new VastWrapperAd(wrapElement);
					}
					else
					{
						CallerLog.logVerbose("InLine ad");
						try
						{
							Element inLineElem = XmlUtils.findElementByTag(adXml, "InLine", true);
							return new VastInlineAd(inLineElem);
						}
						catch (NullPointerException n)
						{
							// A NullPointerException while building the inline ad is printed, and
							// the method then returns null.
							n.printStackTrace();
						}
					}
				}
			}
			else
			{
				CallerLog.logErrorTrace("No Ad tag found in the vast xml response!");
			}
		}
		return null;
	}

	/**
	 * The base version only logs and returns null; CompositeAdInfo, SingleAdInfo and EmptyAdInfo
	 * return lists of ads.
	 */
	public ArrayList getAds(AdRequest adRequest)
	{
		CallerLog.logErrorTrace("46 Override");
		return null;
	}
	@Override
	public void onAdRequestCompleted()
	{
		CallerLog.logErrorTrace("Override 213");
	}
	public void setCallback(AdCallback callbackObject)
	{
		CallerLog.logErrorTrace("Override 224");
	}
	@Override
	public void onError(String errorMessage)
	{
		CallerLog.logErrorTrace("Override 219");
	}
}
