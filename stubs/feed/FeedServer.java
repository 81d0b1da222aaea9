/*
 * Stand-in for the news feed server that R.string.data_url names; the real one can't be had here.
 * It answers data_url?pageNo=N&pageSize=M with an RSS 2.0 document holding items (N-1)*M+1 to N*M
 * of feed.xml beside it, and serves the enclosure images that file names (/images/NAME, from this folder).
 * Start it alone from the project's root: java stubs/feed/FeedServer.java
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class FeedServer {
	public static final int PORT = 8087;
	static final File DIR = new File("stubs/feed");

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/rss", FeedServer::page);
		server.createContext("/images/", exchange -> {
			File image = new File(DIR, new File(exchange.getRequestURI().getPath()).getName());
			if (image.isFile()) {
				send(exchange, 200, "image/jpeg", Files.readAllBytes(image.toPath()));
			} else {
				send(exchange, 404, "text/plain", "no such image".getBytes());
			}
		});
		server.start();
		return server;
	}

	/** One page of the feed: the items of feed.xml outside the page are taken out. */
	static void page(HttpExchange exchange) throws IOException {
		try {
			String query = exchange.getRequestURI().getQuery();
			int pageNo = Integer.parseInt(query.replaceAll(".*pageNo=(\\d+).*", "$1"));
			int pageSize = Integer.parseInt(query.replaceAll(".*pageSize=(\\d+).*", "$1"));

			Document feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DIR, "feed.xml"));
			NodeList items = feed.getElementsByTagName("item");
			for (int i = items.getLength() - 1; i >= 0; i--) {
				if (i < (pageNo - 1) * pageSize || i >= pageNo * pageSize) {
					Node item = items.item(i);
					item.getParentNode().removeChild(item);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(feed), new StreamResult(out));
			send(exchange, 200, "application/rss+xml; charset=utf-8", out.toByteArray());
		} catch (Exception e) {
			send(exchange, 400, "text/plain", ("expected ?pageNo=N&pageSize=M: " + e).getBytes());
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("feed stand-in on http://localhost:" + PORT + "/rss?pageNo=1&pageSize=15");
	}
}
