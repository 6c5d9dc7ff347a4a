package com.zentaria.guimph.util;

import com.zentaria.util.classes.FlStringList;
import com.zentaria.util.methods.BackupNameUtil;
import com.zentaria.util.methods.FlFileUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BackupUtil {

	/**
	 * Natural order is newest first. Entries without a date order by path, descending. Within one
	 * sort, either all entries carry a date or none do, because compareByDate checks only this
	 * entry's date.
	 */
	private static class BackupEntry implements Comparable {
		Date date;
		String title;
		String fileName;
		String path;
		String info; 
		String extra;

		BackupEntry(Date date, String title, String fileName, String path, String info, String extra) {
			this.date = date;
			this.title = title;
			this.fileName = fileName;
			this.path = path;
			this.info = info;
			this.extra = extra;
		}
		
		BackupEntry(String title, String fileName, String path, String info, String extra) {
			this.date = null;
			this.title = title;
			this.fileName = fileName;
			this.path = path;
			this.info = info;
			this.extra = extra;
		}

		public Date getDate() {
			return date;
		}

		public String getTitle() {
			return title;
		}
		
		public String getFileName() {
			return fileName;
		}
		
		public String getPath() {
			return path;
		}

		public String getInfo() {
			return info;
		}
		
		public String getExtra() {
			return extra;
		}

		/**
		 * The argument is compared to this entry, not the reverse, which inverts the order. For
		 * example, a later date or path "b" sorts before an earlier date or path "a".
		 */
		public int compareByDate(BackupEntry backupEntry) {
			if (getDate() == null) {
				return backupEntry.getPath().compareTo(this.getPath());
			}			
			return backupEntry.getDate().compareTo(this.getDate());
		}

		@Override
		public int compareTo(Object obj) {
			return this.compareByDate((BackupEntry) obj);
		}
	}

	/** From the list of full backup model names, return the formatted versions with date/time information,
	 * followed by the model name for files that are not recovery files.
	 * 
	 * @param backupFiles The list of full backup model names
	 * @return The formatted list
	 */
	public static String[] formatBackupNames(String[] backupFiles) {
		String[] formattedNames = new String[backupFiles.length];
		String title = "";
		String date = "";
		
		// A single empty string marks "no backups" and is returned unchanged, without parsing.
		if (backupFiles.length == 1 && backupFiles[0].equals("")) {
			formattedNames[0] = "";
			return formattedNames;
		}
		
		for (int i = 0; i < backupFiles.length; i++) {
			// Names BackupNameUtil can format are used directly. Every other name must contain
			// "date_", or split(...)[1] throws ArrayIndexOutOfBoundsException.
			String formattedBackupFileName = BackupNameUtil.formatBackupName(backupFiles[i]);
			if (formattedBackupFileName != null) {
				// Every formatted entry starts with "#".
				formattedNames[i] = "#" + formattedBackupFileName;
				continue;
			}
			date = backupFiles[i].split("date_")[1];			
			
			if (backupFiles[i].contains("MPHRecovery")) {
				// For recovery names, the text after "date_" such as "A_B-C.mph" becomes "A B:C",
				// and no title is added.
				formattedNames[i] = "#" + date.replaceFirst(".mph", "").replace("_", " ").replace("-", ":");
				continue;
			}
			
			// For other names, the title is the text before "_Recovery" with the backup directory
			// prefix removed. It is appended after the date and time.
			title = backupFiles[i].split("_Recovery")[0];
			formattedNames[i] = "#" + date.replaceFirst(".mph", "").replace("_", " ").replace("-", ":") + " " + title.replace(FlFileUtil.getBackupDirectory() + File.separator, "");			
		}		
		return formattedNames;
	}	
	
	/** From the list of full backup model names, return the formatted versions with just date/time information.
	 * @param backupFiles The list of full backup model names
	 * @return The formatted list
	 */
	public static String[] formatBackupTitles(String[] backupFiles) {
		// Unlike formatBackupNames, there is no check for the empty marker here. Every name must
		// contain "date_".
		FlStringList titleList = new FlStringList();
		
		for (int i = 0; i < backupFiles.length; i++) {
			String date = backupFiles[i].split("date_")[1];
			titleList.add(date.replaceFirst(".mph", "").replace("_", " ").replace("-", ":"));
		}		
		return titleList.toArray();
	}

	/**
	 * Recursively find the full directory size
	 * @param directory The directory to measure
	 * @return The total size in bytes
	 */
	public static long directorySize(File directory) {
		long directorySize = 0;
		// The argument must be an existing, readable directory, since listFiles returns null
		// otherwise. Subdirectories are summed recursively.
		for(File file : directory.listFiles()) {
			if(file.isFile()) {
				directorySize += file.length();
			} else {
				directorySize += directorySize(file);
			}
		}
		return directorySize;
	}

	/** From the list of full backup model names, return the formatted sizes in MB, or in KB if below 1 MB.
	 * 
	 * @param backupFiles The list of full backup model names
	 * @return The formatted size list
	 */
	public static String[] formatFileSizes(String[] backupFiles) {
		double[] fileSize = new double[backupFiles.length];
		String[] formattedSize = new String[fileSize.length];
		long sizeInBytes;
		
		for (int i = 0; i < backupFiles.length; i++) {
			sizeInBytes = directorySize(new File(backupFiles[i]));
			// Values are rounded to two decimals. For example, 3670016 bytes gives "3.5 MB", while
			// 524288 bytes gives 0.5 MB, which is below 1 and so shows as "512.0 KB".
			fileSize[i] = sizeInBytes / 1024.0 / 1024.0;
			formattedSize[i] = Double.toString(Math.round(fileSize[i] * 100) / 100.0) + " MB";
			if (fileSize[i] < 1) {
				fileSize[i] = sizeInBytes / 1024.0;
				formattedSize[i] = Double.toString(Math.round(fileSize[i] * 100) / 100.0) + " KB";
			}			
		}
		return formattedSize;
	}
	
	/**
	 * Sort the parallel backup arrays in place so that the most recent backup appears first.
	 * If any title cannot be parsed as a date, the entries are sorted by path instead.
	 * @param title A title String for display to the user, for example, "Untitled_4 - Jun 13 2008 9:45"
	 * @param fileName A file name String, for example, "Untitled_1_Backup_13-Jun-2008_09-45.mph"
	 * @param path A path String for file storage, for example, "C:\\backups"
	 * @param info A info String for display to the user, for example, "Automatic Backup"
	 */
	public static void sortBackups(String[] title, String[] fileName, String[] path, String[] info, String[] extraInfo) {
		// The same single-empty-string marker as in formatBackupNames means there is nothing to
		// sort.
		if (fileName.length == 1 && fileName[0].equals("")) {
			return;
		}
		
		boolean validDates = true; 
		// Titles are parsed with the default locale. The first title that fails stops parsing, and
		// the whole list is then sorted by path.
		DateFormat df = new SimpleDateFormat("MMM d yyyy h:mm a");
		List<Date> dates = new ArrayList<Date>();
		Date date = null;
		for (int i = 0; i < title.length; i++) {
			try {
				date = df.parse(title[i]);
			} catch (ParseException e) {
				validDates = false;
			} finally {
				// Dates are added only while every title so far has parsed, so dates.get(i) lines
				// up with title[i] whenever validDates holds.
				if (validDates) {
					dates.add(date);
				}
			}
			if (!validDates) break;
		}
				
		List<BackupEntry> backups = new ArrayList<BackupEntry>();		
		for (int i = 0; i < title.length; i++) {
			// All entries get a date, or none do, as compareByDate requires.
			if (validDates) {
				backups.add(new BackupEntry(dates.get(i), title[i], fileName[i], path[i], info[i], extraInfo[i]));
			} else {
				backups.add(new BackupEntry(title[i], fileName[i], path[i], info[i], extraInfo[i]));
			}
		}
		// Collections.sort is stable, so entries with equal dates or paths keep their input order.
		Collections.sort(backups);
		// Rewrites all five arrays in place. Each must be at least title.length long.
		for (int i = 0; i < backups.size(); i++) {
			title[i] = backups.get(i).getTitle();
			fileName[i] = backups.get(i).getFileName();
			path[i] = backups.get(i).getPath();
			info[i] = backups.get(i).getInfo();
			extraInfo[i] = backups.get(i).getExtra();
		}
	}
}
