package com.business.template.image.hb;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * The seal pictures of the registration authorities (登记机关): resources/seal/&lt;authority&gt;.png on
 * the class path, as plain files. An authority without its own picture gets
 * resources/seal/default.png.
 */
public class ImageConfig {

	/**
	 * The file path of the seal picture of the authority named djjg.
	 */
	public String getImageUrl(String djjg) throws URISyntaxException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader.getResource("resources/seal/" + djjg + ".png");
		if (url == null) {
			url = loader.getResource("resources/seal/default.png");
		}
		return new File(url.toURI()).getPath();
	}
}
