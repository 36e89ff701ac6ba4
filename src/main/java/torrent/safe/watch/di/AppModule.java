/*
 * Holds the Application given at construction and hands out either that object or its
 * application-wide Context to the factories in this package. It also offers a static routine that
 * XORs a string's characters, and decode simply forwards to it.
 */
package torrent.safe.watch.di;

import android.app.Application;
import android.content.Context;

public class AppModule
{
	private final Application application;

	public AppModule(Application application)
	{
		this.application = application;
	}

	Context getContext()
	{
		// Returns the application-level Context rather than the Application itself, so holders of
		// this Context are not tied to any single Activity.
		return application.getApplicationContext();
	}

	Application getApplication()
	{
		return application;
	}

	// Walks backwards from the last character, XOR-ing it with 21 and the one before it with 100, alternately.
	public static String decrypt(Object string)
	{
		// The argument is cast to String, so a non-String value throws ClassCastException and null
		// fails at toCharArray.
		char[] array = ((String) string).toCharArray();
		int i = (array.length - 1);

		while (i >= 0)
		{
			array[i] = (char) (array[i] ^ 21);
			i--;

			// Guards odd lengths: for length 3, index 2 is XORed with 21, index 1 with 100 and
			// index 0 with 21, and then the loop stops here.
			if (i < 0)
			{
				break;
			}
			else
			{
				array[i] = (char) (array[i] ^ 100);

				i--;
			}
		}
		return new String(array);

	}

    public static String decode(Object value) {
        return decrypt(value);
    }
}
