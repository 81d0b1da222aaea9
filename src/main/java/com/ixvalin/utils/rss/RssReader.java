package com.ixvalin.utils.rss;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * class : RssReader
 * 
 * 주소의 RSS 문서를 읽는다.
 *
 */
public class RssReader {
	private String rssUrl;

	public RssReader(String rssUrl) {
		this.rssUrl = rssUrl;
	}

	/**
	 * @return 피드 순서대로 모든 item
	 * @throws Exception 읽지 못하면
	 */
	public List<RssItem> getItems() throws Exception {
		// rssUrl can be any URI the parser reads, a file URI as in the tests; items come in
		// document order, at any depth.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(rssUrl).getElementsByTagName("item");
		List<RssItem> items = new ArrayList<RssItem>();
		for (int i = 0; i < nodes.getLength(); i++) {
			items.add(new RssItem((Element) nodes.item(i)));
		}
		return items;
	}
}
