/*
 * Prints a fixed greeting to standard output and nothing more.
 */
package wf.averageexport;

public class Test
{
	public static void main(String[] args) 
	{
		System.out.println("Hello world");
	}
}
