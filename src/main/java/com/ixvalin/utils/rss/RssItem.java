/*
 * Holds the text fields of one RSS item element, read once in the package-private constructor,
 * plus the url attribute of its first enclosure element. Each field is the trimmed text of the
 * first element with that tag, or null when the item has none; the getters only return them.
 */
package com.ixvalin.utils.rss;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * class : RssItem
 * 
 * RSS 2.0 의 <item> 하나
 *
 */
public class RssItem {
	private String title;
	private String link;
	private String description;
	private String author;
	private String pubDate;
	private String category;
	private String guid;
	private String enclosure; // <enclosure> 의 url, 없으면 null

	RssItem(Element item) {
		title = text(item, "title");
		link = text(item, "link");
		description = text(item, "description");
		author = text(item, "author");
		pubDate = text(item, "pubDate");
		category = text(item, "category");
		guid = text(item, "guid");
		NodeList enclosures = item.getElementsByTagName("enclosure");
		if (enclosures.getLength() > 0) {
			enclosure = ((Element) enclosures.item(0)).getAttribute("url");
		}
	}

	/**
	 * getElementsByTagName searches all descendants, not only direct children, so the first match
	 * in document order wins, even a nested one.
	 */
	private static String text(Element item, String tagName) {
		NodeList nodes = item.getElementsByTagName(tagName);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getAuthor() {
		return author;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getCategory() {
		return category;
	}

	public String getGuid() {
		return guid;
	}

	public String getEnclosure() {
		return enclosure;
	}
}
