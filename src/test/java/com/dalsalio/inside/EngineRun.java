package com.dalsalio.inside;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PipedWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import com.dalsalio.dalsalio.Jiffy;

/** Files for the engine tests, and the engine run as the headless classes run it, output to a buffer. */
class EngineRun {

	static {
		System.getProperties().put("", "/");
	}

	final File dir;

	EngineRun() throws IOException {
		dir = Files.createTempDirectory("eng").toFile();
	}

	String write(String name, String text) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		try (Writer w = new FileWriter(f)) {
			w.write(text);
		}
		return f.getPath();
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()));
	}

	/** runs a configured engine to its end and returns what it wrote */
	static String run(Jiffy engine) throws InterruptedException {
		StringBuffer out = new StringBuffer();
		engine.setpipRnot(false);
		engine.setStrBuf(out);
		engine.start();
		engine.join(20000);
		return out.toString();
	}

	/** a file compare with DalsalioDiff's engine arguments */
	static Jiffy files(String first, String second, boolean onlyDiffs, boolean ignoreWhite, boolean caseSensitive,
			boolean lineNumbers, boolean context, int contextSize) {
		return new Jiffy(first, second, new PipedWriter(), onlyDiffs, false, false, false, ignoreWhite, caseSensitive,
				lineNumbers, context, contextSize, false, false, false, false, false, "", "", 0, 0, 8, 0);
	}

	/** calls a step of a class's run() that a test reaches past the licence check */
	static Object step(Object owner, String name) throws Exception {
		Method m = owner.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(owner);
	}

	/** calls a private step that takes arguments; a Class as owner calls a static one */
	static Object call(Object owner, String name, Object... args) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		for (Method m : type.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(owner instanceof Class ? null : owner, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** reads or, with a value, sets a private field that a step leaves or needs */
	static Object field(Object owner, String name, Object... value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		if (value.length > 0) {
			f.set(owner, value[0]);
		}
		return f.get(owner);
	}
}
