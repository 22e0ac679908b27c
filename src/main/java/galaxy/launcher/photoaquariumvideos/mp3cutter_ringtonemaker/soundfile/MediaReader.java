/*
 * Picks a format-specific audio reader for a file from its extension. At class load, a fixed table
 * of factories is walked once, filling a list of extensions and an extension-to-factory map. open
 * then looks up the lowercased last dotted part of the file name, asks the matching factory for a
 * new reader, and gives it the listener and then the file. The base class itself only returns
 * neutral values: decode does nothing, findIndex gives -1, sizes give null and the rest give 0 or
 * "Unknown".
 */
package galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaReader {
	
	public interface ProgressListener {
		
		boolean onProgress(double fractionComplete);
		
	}
	
	public interface ReaderFactory {
		String[] getExtensions();

		MediaReader createReader();
	}
	
	/**
	 * Order matters: if two factories list the same extension, the later one wins in the map,
	 * while the extension appears twice in supportedExtensions.
	 */
	static ReaderFactory[] factories = {
		Mp3FormatProvider.getFactory(),
		WavFormatProvider.getFactory(),
		M4aFormatProvider.getFactory(),
		OggFormatProvider.getFactory()
	};
	
	static ArrayList< String > supportedExtensions = new ArrayList< String >();
	
	static HashMap< String, ReaderFactory > factoriesByExtension = new HashMap< String, ReaderFactory >();
	
    // Register every factory under each file extension it handles.
    static{
		for(ReaderFactory factory : factories){
			String[] extensions = factory.getExtensions();
			
			for(String extension : extensions){
				supportedExtensions.add(extension);
				factoriesByExtension.put(extension, factory);
			}
		}
	}
	
	// Returns null when the file has no extension or no factory handles it.
	public static MediaReader open(String inputFilename, ProgressListener listener) throws IOException {
		
		File inputFile = new File(inputFilename);
		if (!inputFile.exists()) {
			throw new FileNotFoundException(inputFilename);
		}
		
		// Splits on a literal dot, so "Song.MP3" gives ["song", "mp3"] and the extension "mp3".
		// "README" gives one part, and "song." also gives one because split drops trailing empty
		// strings, so both return null.
		String[] components = inputFile.getName().toLowerCase().split("\\.");
		if (components.length < 2) {
	        return null;
		}
		
		String extension = components[components.length - 1];
		
		ReaderFactory readerFactory = factoriesByExtension.get(extension);
		
		if(readerFactory == null){
			return null;
		}
		
		MediaReader testReader = readerFactory.createReader();
			
		// The listener is set before setFile, so it is already in place while setFile runs, and
		// any IOException from setFile passes out of open.
		testReader.setListener(listener);
		testReader.setFile(inputFile);
		
		return testReader;
	}
	
	protected ProgressListener listener;
	
	protected File file;
	
	protected MediaReader(){
		listener = null;
		file = null;
	}
    
    public void setListener(ProgressListener listener){
    	this.listener = listener;
    }
    
    public void setFile(File file) throws IOException{
    	this.file = file;
    }
	
	public void decode(File file, int startTime, int endTime) throws java.io.IOException{}
	
	/**
	 * -1 is what a reader without a frame index reports for any time.
	 */
	public int findIndex(int timeInMs) {
		return -1;
	}
	
	public int getDuration() {
		return 0;
	}
	
	public int getBitrate() {
		return 0;
	}
	
	public int[] getFrameSizes() {
		return null;
	}
	
	public int getChannelCount() {
		return 0;
	}
	
	public int getSampleRate() {
		return 0;
	}
	
	public String getFormatName(){
		return "Unknown";
	}
	
	private static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	
}
