/*
 * Holds the state of one catalog listing: the item list, a refine facet, a map from keys to facet
 * lists, paging counters, URLs and display values. It can be carried through an Android Parcel or
 * copied with Java serialization. writeToParcel and the Parcel constructor are a matched pair:
 * each section is written and read back in one fixed order, with marker strings telling whether
 * the optional list, refine facet and map follow. A copy constructor shares the collections with
 * its source, and destroy tears down the items and facets this object holds.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilemex.android.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Catalog implements Parcelable, Serializable {

	/**
	 * total is a plain int parcelled as is, while totalCount may be null and is parcelled as 0 in
	 * that case.
	 */
	private int total = 0;
	private String title;
	private String productId;
	private String headerText;
	private ArrayList<CatalogItem> catalogs;
	private HashMap<String, ArrayList<Facet>> refineContent;
	private Integer quantity;
	private Float price;
	private Float oldPrice;
	private Integer discountPercent;
	private Facet refine;
	private boolean isAbsolutePricingEnabled;
	private boolean isInStock;
	/**
	 * Both sizes travel through the Parcel as text and are parsed back with Float.parseFloat, so
	 * 1.5f is written as "1.5" and read back as 1.5f.
	 */
	private float imageWidth, imageHeight;
	private int pageId = 0;
	private Integer totalCount;
	private String refineUrl, filterUrl, selectedDrawerValue = "";
	private String firstLevelValue = "", secondLevelValue = "";
	private boolean isNonExactSearch;
	private String catUrl, activeBrand;

	/**
	 * Because both collections start empty, getCatalogs and getRefineContent return non-null until
	 * a setter or destroy replaces them.
	 */
	public Catalog() {
		refineContent = new HashMap<>();
		catalogs = new ArrayList<>();
	}

	// Parcelling
	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The written fields and their order must match the Parcel constructor exactly. title,
		// quantity, price, oldPrice, discountPercent, firstLevelValue and secondLevelValue are not
		// written, so a rebuilt Catalog has them at null, or at "" for the two level values.
		out.writeInt(total);
		out.writeString(productId);
		// Each optional section starts with a marker string. The reader only checks for
		// "products", "refine" and "filters", so any other marker means the section is absent.
		if (catalogs != null) {
			out.writeString("products");
			out.writeTypedList(catalogs);
		} else {
			out.writeString("no_producst");
		}
		if (refine != null) {
			out.writeString("refine");
			// refine writes its own fields inline, and the reader rebuilds it at this same
			// position with Facet.CREATOR, so Facet's write and read must stay in step.
			refine.writeToParcel(out, flags);
		} else {
			out.writeString("no_refine");
		}
		if (refineContent != null) {
			out.writeString("filters");
			out.writeMap(refineContent);
		} else {
			out.writeString("no_filters");
		}
		// Both flags are written as the strings "true" or "false". The reader compares them
		// case-insensitively and treats anything else as false.
		if (isAbsolutePricingEnabled) {
			out.writeString("true");
		} else {
			out.writeString("false");
		}
		if (isInStock) {
			out.writeString("true");
		} else {
			out.writeString("false");
		}
		out.writeInt(pageId);
		// A missing totalCount is written as 0.
		out.writeInt(totalCount == null ? 0 : totalCount);
		out.writeString(refineUrl);
		out.writeString(filterUrl);
		out.writeString(selectedDrawerValue);
		out.writeString(catUrl);
		// Unlike the two flags above, this flag is written as an int, 1 or 0.
		out.writeInt(isNonExactSearch ? 1 : 0);
		out.writeString(headerText);
		out.writeString(activeBrand);
		out.writeString(imageWidth + "");
		out.writeString(imageHeight + "");
	}

	public static final Parcelable.Creator CREATOR = new Creator() {
		@Override
		public Catalog createFromParcel(Parcel parcel) {
			return new Catalog(parcel);
		}

		@Override
		public Catalog[] newArray(int size) {
			return new Catalog[size];
		}
	};


	@SuppressWarnings("unchecked")
	public Catalog(Parcel in) {
		// The empty defaults are set before reading, so a section marked absent leaves an empty
		// list or map rather than null. A Catalog written with catalogs set to null therefore
		// comes back with an empty list.
		refineContent = new HashMap<>();
		catalogs = new ArrayList<>();
		total = in.readInt();
		productId = in.readString();
		String key = in.readString();
		if (key.equalsIgnoreCase("products")) {
			catalogs = new ArrayList<>();
			in.readTypedList(catalogs, CatalogItem.CREATOR);
		}
		key = in.readString();
		if (key.equalsIgnoreCase("refine")) {
			refine = Facet.CREATOR.createFromParcel(in);
		}

		key = in.readString();
		if (key.equalsIgnoreCase("filters")) {
			refineContent = new HashMap<>();
			in.readMap(refineContent, Facet.class.getClassLoader());
		}
		key = in.readString();
		if (key.equalsIgnoreCase("true")) {
			isAbsolutePricingEnabled = true;
		}
		key = in.readString();
		if (key.equalsIgnoreCase("true")) {
			isInStock = true;
		}
		pageId = in.readInt();
		// This is always an Integer after reading, so a totalCount that was null before parcelling
		// comes back as 0, not null.
		totalCount = in.readInt();
		refineUrl = in.readString();
		filterUrl = in.readString();
		selectedDrawerValue = in.readString();
		catUrl = in.readString();
		isNonExactSearch = in.readInt() == 1;
		headerText = in.readString();
		activeBrand = in.readString();
		imageWidth = Float.parseFloat(in.readString());
		imageHeight = Float.parseFloat(in.readString());
	}

	/**
	 * Shallow copy: catalogs and refineContent end up shared with init, so destroy() on either
	 * object affects both, while refine is a copy. productId, isAbsolutePricingEnabled and
	 * isInStock are not copied.
	 */
	public Catalog(Catalog init) {
		total = init.getTotal();
		headerText = init.getHeaderText();
		// When the source has no refine, an empty Facet is used instead, and a message carrying
		// the source's refine URL is passed to Utils.postExceptionOnGA.
		if (init.getRefine() != null) {
			refine = new Facet(init.getRefine());
		} else {
			refine = new Facet();
			Utils.postExceptionOnGA("Null pointer in Refine Facet, Refine URL is " + init.getRefineUrl(), false);
		}
		refineContent = init.refineContent;
		catalogs = init.catalogs;
		pageId = init.pageId;
		imageWidth = init.imageWidth;
		imageHeight = init.imageHeight;
		totalCount = init.totalCount;
		quantity = init.quantity;
		price = init.price;
		oldPrice = init.oldPrice;
		discountPercent = init.discountPercent;
		title = init.title;
		refineUrl = init.refineUrl;
		filterUrl = init.filterUrl;
		selectedDrawerValue = init.selectedDrawerValue;
		firstLevelValue = init.firstLevelValue;
		secondLevelValue = init.secondLevelValue;
		isNonExactSearch = init.isNonExactSearch;
		activeBrand = init.activeBrand;
		catUrl = init.catUrl;
	}


	public HashMap<String, ArrayList<Facet>> getRefineContent() {
		return refineContent;
	}

	public void setRefineContent(HashMap<String, ArrayList<Facet>> refineContent) {
		this.refineContent = refineContent;
	}

	public boolean isAbsolutePricingEnabled() {
		return isAbsolutePricingEnabled;
	}

	public void setAbsolutePricingEnabled(boolean absolutePricingEnabled) {
		isAbsolutePricingEnabled = absolutePricingEnabled;
	}

	public boolean isInStock() {
		return isInStock;
	}

	public void setInStock(boolean inStock) {
		isInStock = inStock;
	}

	public String getActiveBrand() {
		return activeBrand;
	}

	public void setActiveBrand(String activeBrand) {
		this.activeBrand = activeBrand;
	}

	public boolean isNonExactSearch() {
		return isNonExactSearch;
	}

	public void setNonExactSearch(boolean nonExactSearch) {
		isNonExactSearch = nonExactSearch;
	}

	public String getCatUrl() {
		return catUrl;
	}

	public void setCatUrl(String catUrl) {
		this.catUrl = catUrl;
	}

	public String getFirstLevelValue() {
		return firstLevelValue;
	}

	public void setFirstLevelValue(String firstLevelValue) {
		this.firstLevelValue = firstLevelValue;
	}

	public String getSecondLevelValue() {
		return secondLevelValue;
	}

	public void setSecondLevelValue(String secondLevelValue) {
		this.secondLevelValue = secondLevelValue;
	}

	public String getSelectedDrawerValue() {
		return selectedDrawerValue;
	}

	public void setSelectedDrawerValue(String selectedDrawerValue) {
		this.selectedDrawerValue = selectedDrawerValue;
	}

	public String getFilterUrl() {
		return filterUrl;
	}

	public void setFilterUrl(String filterUrl) {
		this.filterUrl = filterUrl;
	}

	public String getRefineUrl() {
		return refineUrl;
	}

	public void setRefineUrl(String refineUrl) {
		this.refineUrl = refineUrl;
	}

	public Facet getRefine() {
		return refine;
	}

	public void setRefine(Facet refine) {
		this.refine = refine;
	}

	/**
	 * Calls destroy on every CatalogItem, on refine and on every Facet in each refineContent list,
	 * then drops the references. refine and refineContent always end up null, but catalogs becomes
	 * null only if it held items, so an empty list stays set. A later writeToParcel writes the
	 * absent markers for whichever fields were nulled.
	 */
	public void destroy() {
		if (catalogs != null && catalogs.size() > 0) {
			for (CatalogItem c : catalogs) {
				c.destroy();
			}
			catalogs = null;
		}
		if (refine != null) {
			refine.destroy();
			refine = null;
		}
		if (refineContent != null && refineContent.size() > 0) {
			for (String key : refineContent.keySet()) {
				ArrayList<Facet> facets = refineContent.get(key);
				for (Facet f : facets) {
					f.destroy();
				}
			}
		}
		// This is cleared even when the map was already empty, unlike catalogs above.
		refineContent = null;
	}

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * getcatalogs and getCatalogs, like setcatalohgs and setCatalogs, read and write the same
	 * catalogs field, so either pair can be used.
	 */
	public ArrayList<CatalogItem> getcatalogs() {
		return catalogs;
	}

	public void setcatalohgs(ArrayList<CatalogItem> catalogs) {
		this.catalogs = catalogs;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public ArrayList<CatalogItem> getCatalogs() {
		return catalogs;
	}

	public void setCatalogs(ArrayList<CatalogItem> catalogs) {
		this.catalogs = catalogs;
	}

	public float getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(float imageWidth) {
		this.imageWidth = imageWidth;
	}

	public float getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(float imageHeight) {
		this.imageHeight = imageHeight;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(Float oldPrice) {
		this.oldPrice = oldPrice;
	}

	public Integer getDiscountPercent() {
		return discountPercent;
	}

	public void setDiscountPercent(Integer discountPercent) {
		this.discountPercent = discountPercent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Makes a deep copy of the given Catalog, not of this one, by writing it to a byte array with
	 * Java serialization and reading it back. Every object it reaches, including items and facets,
	 * must be Serializable or the write fails.
	 */
	public Catalog cloneCatalogObject(Catalog original) {
		//Copy the object by serializing and deserializing it

		Catalog result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(original);
			oos.flush();
			oos.close();
			baos.close();
			byte[] catalogObject = baos.toByteArray();

			//Recreate the object from the byte array
			ByteArrayInputStream bais = new ByteArrayInputStream(catalogObject);
			ObjectInputStream ois = new ObjectInputStream(bais);
			result = (Catalog)ois.readObject();
		} catch (IOException | ClassNotFoundException exc) {
			result = null;
		}

		return result;
	}

}
