/*
 * Describes one download: the source URL, the folder it is saved in, and the file name built from
 * title plus extension. It also carries a key that is handed back to the delegate when the
 * download finishes, so one delegate can tell several downloads apart. The extension is appended
 * directly, so it has to carry its own dot.
 */
package drarano.project.bible.utils;

public class DownloadFile {
	private String urlDownload;
	private String savePathFolder;
	private String fileTitle;
	private String fileExtension;
	private String downloadKey;

	public String getUrlDownload() { return urlDownload; }
	public void setUrlDownload(String urlDownload) { this.urlDownload = urlDownload; }
	public String getSavePathFolder() { return savePathFolder; }
	public void setSavePathFolder(String savePathFolder) { this.savePathFolder = savePathFolder; }
	public String getFileTitle() { return fileTitle; }
	public void setFileTitle(String fileTitle) { this.fileTitle = fileTitle; }
	public String getFileExtension() { return fileExtension; }
	public void setFileExtension(String fileExtension) { this.fileExtension = fileExtension; }
	public String getDownloadKey() { return downloadKey; }
	public void setDownloadKey(String downloadKey) { this.downloadKey = downloadKey; }
}
