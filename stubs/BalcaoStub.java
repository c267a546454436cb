// Stand-in for the PRODER balcão's validation service, not the real one: it answers the form's calls from the
// candidaturas listed in a data file (numero;nif;aviso;componente;decisão F/D;nproj replaced).
// Run: java stubs/BalcaoStub.java PORT stubs/candidaturas.txt
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalcaoStub {
	static final List<String[]> candidaturas = new ArrayList<>();
	static final Map<String, Integer> downloads = new HashMap<>();

	public static void main(String[] args) throws Exception {
		for (String l : Files.readAllLines(Paths.get(args[1])))
			if (!l.isBlank()) candidaturas.add(l.split(";", -1));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/validacoes/", ex -> {
			String path = ex.getRequestURI().getPath();
			String answer = answer(path.substring(path.indexOf("/validacoes/") + 12).split("/", -1));
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.out.println("Balcão stand-in on http://127.0.0.1:" + args[0]);
	}

	static synchronized String answer(String[] p) {
		switch (p[0]) {
		case "formDownloadIncrement":
			return Integer.toString(downloads.merge(p[1] + "/" + p[2], 1, Integer::sum));
		case "validaSubmissaoCandidatura":
			return has(p[1], p[2]) ? "0" : "1";
		case "validaSubmissaoCandidatura111":
			String nif = p[1], aviso = p[2], nproj = p[3], componente = p[4];
			String[] c = candidaturas.stream().filter(x -> x[0].equals(nproj)).findFirst().orElse(null);
			if (c == null) return "A";
			if (!c[2].equals("6")) return "B";
			if (!c[4].equals("D")) return "C";
			if (!c[1].equals(nif)) return "D";
			if (!c[3].equals(componente)) return "F";
			if (candidaturas.stream().anyMatch(x -> x[2].equals(aviso) && x[3].equals(componente) && x[5].equals(nproj))) return "E";
			return has(nif, aviso) ? "0" : "1";
		default:
			return "";
		}
	}

	static boolean has(String nif, String aviso) {
		return candidaturas.stream().anyMatch(x -> x[1].equals(nif) && x[2].equals(aviso));
	}
}
