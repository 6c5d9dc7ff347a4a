/*
 * Checks two BackupUtil helpers for the recovery view on input built by the test. formatFileSizes
 * turns folder paths into size strings, and sortBackups reorders several parallel column arrays
 * together.
 */
package com.zentaria.guimph.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recovery view's size and order rules. */
class BackupUtilTest {

	@Test
	void sizesOfRecoveryFoldersAreShownInMegabytesOrKilobytes(@TempDir Path dir) throws Exception {
		// The file sits one level below big. The expected 3.5 MB therefore shows that a folder's
		// size includes nested files.
		File big = Files.createDirectories(dir.resolve("big/sub")).toFile();
		Files.write(big.toPath().resolve("a.mph"), new byte[3670016]);
		File small = Files.createDirectories(dir.resolve("small")).toFile();
		Files.write(small.toPath().resolve("b.mph"), new byte[524288]);

		// 3670016 / 1048576 = 3.5 is shown in MB. 524288 bytes is under one megabyte, so it is
		// shown as 524288 / 1024 = 512.0 KB.
		assertArrayEquals(new String[] {"3.5 MB", "512.0 KB"},
				BackupUtil.formatFileSizes(new String[] {dir.resolve("big").toString(), small.getPath()}));
	}

	@Test
	void undatedBackupsSortByPathDescendingWithTheirColumns() {
		String[] title = {"first", "second"};
		String[] file = {"a.mph", "b.mph"};
		String[] path = {"/r/a", "/r/b"};
		String[] info = {"ia", "ib"};
		String[] extra = {"ea", "eb"};
		// With no dates, the order falls back to path, descending. Each column's entry moves with
		// its row, so title, file, info and extra follow path.
		BackupUtil.sortBackups(title, file, path, info, extra);
		assertArrayEquals(new String[] {"/r/b", "/r/a"}, path);
		assertArrayEquals(new String[] {"second", "first"}, title);
		assertArrayEquals(new String[] {"eb", "ea"}, extra);
	}
}
