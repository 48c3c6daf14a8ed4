/*
 * Orders File objects by lastModified, from older to newer. Equal times return 0, and files that
 * do not exist report 0, so they sort first.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator
{
	@Override
	public int compare(Object file1, Object file2)
	{
		final long date1 = ((File) file1).lastModified();
		final long date2 = ((File) file2).lastModified();

		int result;
		if(date1 > date2)
		{
			result = 1;
		}
		else if(date1 < date2)
		{
			result = -1;
		}
		else
		{
			result = 0;
		}

		return result;
	}
}
